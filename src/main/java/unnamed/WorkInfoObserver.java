package unnamed;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.jalbevio.dnotes.BackupActivity;

import java.util.List;

/**
 * Follows the backup screen's auto-sync works: kind 0 the one-time work (a running sync shows
 * the progress bar), kind 1 the periodic one (the switch shows whether it is scheduled).
 */
public final class WorkInfoObserver implements Observer<List<WorkInfo>> {
    public final BackupActivity activity;
    public final byte kind;

    public WorkInfoObserver(BackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(List<WorkInfo> workInfos) {
        boolean running = false;
        boolean scheduled = false;
        for (WorkInfo workInfo : workInfos) {
            running |= workInfo.getState() == WorkInfo.State.RUNNING;
            scheduled |= !workInfo.getState().isFinished();
        }
        if (this.kind == 0) {
            if (running) {
                this.activity.setProgressVisible(true);
            }
        } else {
            this.activity.autoSyncSwitch.setCheckedSilently(scheduled);
        }
    }
}
