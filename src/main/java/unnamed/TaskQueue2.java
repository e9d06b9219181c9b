/*
 * Holds a lock object and a list of pending tasks, plus a dirty flag. The constructor only
 * null-checks the executor and keeps neither the executor nor the listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskQueue2
{
    public final Object lock;
    public final ArrayList pendingTasks;
    public boolean dirty;
    
    public TaskQueue2(final Executor executor, final TaskListener listener) {
        // getClass() throws NullPointerException for a null executor.
        executor.getClass();
        this.lock = new Object();
        this.pendingTasks = new ArrayList();
    }
}
