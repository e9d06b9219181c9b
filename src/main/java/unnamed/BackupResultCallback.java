package unnamed;

import android.net.Uri;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;

/**
 * Reports a finished export on the backup screen (main thread): a snackbar when the backup was
 * written to uri, an error toast otherwise.
 */
public final class BackupResultCallback {
    public final BackupActivity activity;
    public final Uri uri;
    public final byte kind;

    public BackupResultCallback(BackupActivity activity, Uri uri, byte kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    public final void onResult(Throwable error) {
        BackupActivity activity = this.activity;
        activity.setProgressVisible(false);
        if (error == null) {
            SnackbarManager.INSTANCE.makeSnackbar(activity.coordinatorLayout, R.string.backup_created, SnackbarDuration.LONG);
            SnackbarManager.INSTANCE.show();
            return;
        }
        Logger2.error("BackupActivity", "Could not create backup file at " + this.uri, error);
        activity.showErrorToast(activity.getString(R.string.backup_failed));
    }
}
