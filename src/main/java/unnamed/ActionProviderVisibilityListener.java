/*
 * Forwards ActionProvider visibility changes: when a holder is attached through menuItem, the menu
 * reached from its payload gets t set and p(true) called, whatever the new visibility.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    public MultiTypeHolder menuItem;

    public ActionProviderVisibilityListener(h51 wrapper, ActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        MultiTypeHolder item = menuItem;
        if (item != null) {
            a51 menu = ((d51) item.payload).z;
            menu.t = true;
            menu.p(true);
        }

    }
}
