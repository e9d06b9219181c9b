/*
 * Holds one FragmentActivity reference in a final field that is set once at construction.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ActivityHolder {

    public final FragmentActivity activity;

    public ActivityHolder(FragmentActivity activity) {
        this.activity = activity;
    }
}
