package unnamed;

import android.view.View;

import com.jalbevio.dnotes.BackupActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backup screen's buttons: kind 0 exports a backup to a document the user creates, 1
 * restores one the user opens, 2 toggles the auto-sync switch (its row), 3 (the pro badge) offers
 * the upgrade to pro. Nothing starts while an operation is running.
 */
public final class BackupClickListener implements View.OnClickListener {
    public final BackupActivity activity;
    public final byte kind;

    public BackupClickListener(BackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BackupActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                if (!activity.showBusyToast()) {
                    String date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
                    activity.exportLauncher.launch("DNotes_backup_" + date + ".zip");
                }
                return;
            case 1:
                if (!activity.showBusyToast()) {
                    activity.importLauncher.launch(new String[] {"application/zip", "application/octet-stream"});
                }
                return;
            case 2:
                if (!activity.showBusyToast()) {
                    activity.autoSyncSwitch.toggle();
                }
                return;
            default:
                activity.showUpgradeSheet(SessionSource.BACKUP, LaunchSource.AUTO_SYNC);
        }
    }
}
