package unnamed;

import android.app.Dialog;

/**
 * A click on a bottom sheet menu item: closes the sheet and tells the menu's listener.
 */
public final class SheetClickHandler {
    public final SheetMenuConfig config;
    public final Dialog dialog;

    public SheetClickHandler(SheetMenuConfig config, Dialog dialog) {
        this.config = config;
        this.dialog = dialog;
    }

    public final void onItemClick(SheetMenuItem item) {
        this.dialog.dismiss();
        if (this.config.listener != null) {
            this.config.listener.onBottomSheetItemSelected(item);
        }
    }
}
