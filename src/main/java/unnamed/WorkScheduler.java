package unnamed;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

/**
 * The app's WorkManager under the names the backup screen calls it by.
 */
public final class WorkScheduler {
    public final WorkManager workManager;

    public WorkScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }

    public final void cancelUniqueWork(String uniqueWorkName) {
        this.workManager.cancelUniqueWork(uniqueWorkName);
    }

    /**
     * The states of the unique work of this name, as they change.
     */
    public final LiveData<List<WorkInfo>> observeUniqueWork(String uniqueWorkName) {
        return this.workManager.getWorkInfosForUniqueWorkLiveData(uniqueWorkName);
    }
}
