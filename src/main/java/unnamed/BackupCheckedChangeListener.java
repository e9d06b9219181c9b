package unnamed;

import android.widget.CompoundButton;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.BackupActivity;

/**
 * The auto-sync switch. On: signs into Google Drive (silently, else through the sign-in screen),
 * then schedules auto-sync and waits for the first run's result. A failed sign-in turns it off
 * again. Off: cancels auto-sync.
 */
public final class BackupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BackupActivity activity;
    public final byte kind;

    public BackupCheckedChangeListener(BackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        final BackupActivity activity = this.activity;
        if (!checked) {
            activity.cancelAutoSync();
            return;
        }
        activity.setProgressVisible(true);
        GoogleDriveHelper googleDriveManager = activity.googleDriveManager;
        googleDriveManager.signIn(activity, new SuccessCallback() {
            @Override
            public void onSuccess() {
                activity.scheduleAutoSync();
                // The first run's SyncEvent ends the progress (handleAutoSyncCompletedEvent).
                activity.autoSyncInProgress = true;
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Exception exception) {
                Logger2.error("BackupActivity", "Could not sign into google drive", exception);
                activity.setProgressVisible(false);
                activity.cancelAutoSync();
                activity.showErrorToast(activity.getString(R.string.backup_auto_sync_failed));
            }
        });
    }
}
