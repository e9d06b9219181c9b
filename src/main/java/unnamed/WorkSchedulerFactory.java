package unnamed;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Hands out the WorkScheduler of a context's application.
 */
public final class WorkSchedulerFactory {
    private final Context context;

    private WorkSchedulerFactory(Context context) {
        this.context = context;
    }

    public static WorkSchedulerFactory getInstance(Context context) {
        return new WorkSchedulerFactory(context);
    }

    public final WorkScheduler getScheduler() {
        return new WorkScheduler(WorkManager.getInstance(this.context));
    }
}
