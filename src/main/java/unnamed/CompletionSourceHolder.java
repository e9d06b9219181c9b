/*
 * Completes a CrashTask once, with either a result or an exception, under the task's lock. The
 * first caller wins, and later calls return false without changing anything. The notifier runs
 * after the lock is released, and only for the call that completed the task.
 */
package unnamed;

public final class CompletionSourceHolder {
    public final CrashTask completionSource = new CrashTask();

    public CompletionSourceHolder() {
    }

    public final boolean trySetException(Exception exc) {
        CrashTask task = this.completionSource;
        // A null exception is rejected before the lock is taken, so the task stays incomplete.
        NullChecks.checkNotNull(exc, "Exception must not be null");
        synchronized (task.lock) {
            if (task.completed) {
                return false;
            }
            task.completed = true;
            task.exception = exc;
        }
        task.completionNotifier.notifyCompletion(task);
        return true;
    }

    public final boolean trySetResult(Object obj) {
        CrashTask task = this.completionSource;
        synchronized (task.lock) {
            if (task.completed) {
                return false;
            }
            task.completed = true;
            task.result = obj;
        }
        task.completionNotifier.notifyCompletion(task);
        return true;
    }
}
