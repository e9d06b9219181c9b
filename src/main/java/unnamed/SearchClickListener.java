/*
 * A click handler for a FloatingSearchView whose type byte selects the action. Type 0 checks the
 * view's fields in order and calls one of its static helpers; every other type sets the text of
 * field u to the empty string.
 */
package unnamed;

import android.view.View;

import com.arlib.floatingsearchview.FloatingSearchView;

public final class SearchClickListener implements View.OnClickListener {
    public final byte type;
    public final FloatingSearchView searchView;

    public SearchClickListener(FloatingSearchView floatingSearchView, byte b) {
        this.type = b;
        this.searchView = floatingSearchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.type;
        FloatingSearchView floatingSearchView = this.searchView;
        switch (b) {
            case 0:
                // When r is true, a(view, false) is called and the handler returns at once.
                if (floatingSearchView.r) {
                    FloatingSearchView.a(floatingSearchView, false);
                    return;
                }
                // Otherwise J decides the action: 2 calls a(view, true), 1 toggles N and calls b
                // or e on G, and any other value does nothing.
                int i = floatingSearchView.J;
                if (i != 1) {
                    if (i == 2) {
                        FloatingSearchView.a(floatingSearchView, true);
                        return;
                    }
                    return;
                } else if (floatingSearchView.N) {
                    // N flips on each such click, so successive clicks alternate between b and e.
                    floatingSearchView.N = false;
                    FloatingSearchView.b(floatingSearchView.G, true);
                    return;
                } else {
                    floatingSearchView.N = true;
                    FloatingSearchView.e(floatingSearchView.G, true);
                    return;
                }
            default:
                floatingSearchView.u.setText("");
                return;
        }
    }
}
