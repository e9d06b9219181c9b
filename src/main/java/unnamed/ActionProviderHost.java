/*
 * Contract for a menu host: init binds a context and menu model, and the other methods add, remove
 * or clear items and handle keys, clicks and menu changes.
 */
package unnamed;

import android.content.Context;

public interface ActionProviderHost {
    void addItem(NavigationCallback contentItem);

    void clear();

    void init(Context context, MenuModel menu);

    boolean handleKey(KeyEventInfo keyEvent);

    boolean isEmpty();

    boolean onMenuItemClicked(MenuEntry menuItem);

    void onMenuChanged(MenuModel menu, boolean closeAll);

    boolean removeItem(MenuEntry menuItem);
}
