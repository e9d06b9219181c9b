package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

/**
 * The menu of a bottom sheet (BottomSheetBuilder.menu): its items, shown as a grid or a list, and
 * the listener told of the chosen item.
 */
public final class SheetMenuConfig {
    public final Activity activity;
    public final SheetMode mode;
    public final SheetItemListener listener;
    /**
     * The rows shown, filled from menu when the sheet is set up.
     */
    public final ArrayList items = new ArrayList();
    public Menu menu;

    public SheetMenuConfig(Activity activity, SheetMode mode, SheetItemListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
        this.menu = new PopupMenu(activity, new View(activity)).getMenu();
    }

    public final void addItem(int id, String title, Drawable icon) {
        this.menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(icon);
    }

    /**
     * Adds the item only when the condition holds (lock only with a PIN, most actions only for
     * notes that are not trashed).
     */
    public final void addItemIf(int id, String title, Drawable icon, boolean condition) {
        if (condition) {
            addItem(id, title, icon);
        }
    }
}
