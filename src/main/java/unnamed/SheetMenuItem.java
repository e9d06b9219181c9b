/*
 * Copies a MenuItem's id, title, icon and enabled flag once at construction; later changes to that
 * MenuItem are not seen here.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * One item of a bottom sheet menu.
 */
public final class SheetMenuItem {
    public final int itemId;
    public final CharSequence title;
    public final Drawable icon;
    public final boolean enabled;

    public SheetMenuItem(MenuItem item) {
        this.itemId = item.getItemId();
        this.title = item.getTitle();
        this.icon = item.getIcon();
        this.enabled = item.isEnabled();
    }
}
