package unnamed;

import android.view.View;

/**
 * kind 3: a click on the drawer's header image selects entry 615, which opens the settings screen
 * to choose the drawer image.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final NavigationDrawerActivity activity;
    public final byte kind;

    public ViewClickListener(NavigationDrawerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.selectedDrawerId = 615L;
        activity.handleNavigationSelection();
    }
}
