package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.jalbevio.dnotes.BackupActivity;

/**
 * Back (and the toolbar's Up) on the backup screen: refused with the busy toast while an
 * operation runs, else the screen closes.
 */
public final class BackupBackPressedCallback extends OnBackPressedCallback {
    public final BackupActivity activity;
    public final byte kind;

    public BackupBackPressedCallback(BackupActivity activity, byte kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (!this.activity.showBusyToast()) {
            this.activity.finish();
        }
    }
}
