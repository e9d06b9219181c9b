package unnamed;

import androidx.work.WorkManager;

/**
 * The app's WorkManager under another name. Nothing builds one any more: the backup screen calls
 * WorkManager itself; only AppUtils.enqueueAutoSync(WorkScheduler, AppSettings), which has no
 * caller, still names it.
 */
public final class WorkScheduler {
    public final WorkManager workManager;

    public WorkScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }
}
