package unnamed;

import android.content.Context;

/**
 * Shows a SettingItem's slider (SeekBarDialog).
 */
public final class SettingItemDialog {
    public final SeekBarDialog dialog;

    public SettingItemDialog(Context context, SettingItem item, IntListener listener) {
        this.dialog = new SeekBarDialog(context, item.config, listener);
    }

    public void show() {
        this.dialog.show();
    }
}
