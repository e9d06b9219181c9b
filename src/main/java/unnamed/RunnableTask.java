/*
 * Task that runs a Runnable, carrying the time and TaskContext kept by AbstractTask.
 */
package unnamed;

public final class RunnableTask extends AbstractTask {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long j, TaskContext taskContext) {
        super(j, taskContext);
        this.block = runnable;
    }

    @Override
    public final void run() {
        try {
            this.block.run();
        } finally {
            this.context.getClass();
        }
    }

    @Override
    public final String toString() {
        Runnable block = this.block;
        // Format: Task[runnable's simple class name@hex identity, time, context].
        return "Task[" + block.getClass().getSimpleName() + "@" + CategoryUtils.hexIdentity(block) + ", " + this.time + ", " + this.context + "]";
    }
}
