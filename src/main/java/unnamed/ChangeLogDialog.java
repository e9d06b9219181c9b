package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalbevio.bergnotes.R;

/**
 * The change log (R.string.change_log_text) in a dialog; About and Settings show it.
 */
public final class ChangeLogDialog {
    public final Context context;

    public ChangeLogDialog(Context context) {
        this.context = context;
    }

    /**
     * The settings screen passes its settings too; the change log does not depend on them.
     */
    public ChangeLogDialog(Context context, AppSettings settings) {
        this(context);
    }

    public void show() {
        new AlertDialog.Builder(this.context)
                .setTitle(R.string.settings_change_log)
                .setMessage(R.string.change_log_text)
                .setPositiveButton(R.string.md_done, null)
                .show();
    }
}
