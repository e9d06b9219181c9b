/*
 * Limits how many tasks run at once on a delegate dispatcher. dispatch and dispatchYield always
 * enqueue the task; when fewer than parallelism are running and a permit is won, they hand the
 * delegate a kind 7 DispatchTask wrapping the next queued task. The running count is read through
 * Unsafe at a field offset and changed through an AtomicIntegerFieldUpdater under lock.
 * obtainUnconfinedTask gives a permit back only once the queue is empty. Delayed resumes go to the
 * delegate when it implements NoteChangeListener, and to EmptyDispatcher otherwise.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends AbstractDispatcher implements NoteChangeListener {

    /**
     * The updater and RUNNING_WORKERS_OFFSET address the same volatile field, so the Unsafe
     * volatile reads see the updater's writes.
     */
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS = AtomicIntegerFieldUpdater.newUpdater(
            LimitedDispatcher.class,
            "runningWorkers$volatile");
    public static final long RUNNING_WORKERS_OFFSET;
    private volatile int runningWorkers$volatile;
    public final AbstractDispatcher delegate;
    public final int parallelism;
    public final NoteChangeListener delayDelegate;
    public final TaskQueue queue;
    public final Object lock;

    static {
        // rethrow lets a checked reflection exception escape the static initializer without
        // wrapping, which fails class initialisation.
        try {
            RUNNING_WORKERS_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(
                    LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * parallelism is used as given. With 0 or less, every permit check fails and tasks stay
     * queued.
     */
    public LimitedDispatcher(AbstractDispatcher delegate, int parallelism) {
        this.delegate = delegate;
        this.parallelism = parallelism;
        NoteChangeListener listener;
        if (delegate instanceof NoteChangeListener) {
            listener = (NoteChangeListener) delegate;
        } else {
            listener = null;
        }
        this.delayDelegate = listener == null ? EmptyDispatcher.INSTANCE : listener;
        this.queue = new TaskQueue();
        this.lock = new Object();
    }

    @Override
    public final void scheduleResume(long delayMillis, ResumableTask continuation) {
        delayDelegate.scheduleResume(delayMillis, continuation);
    }

    @Override
    public final void dispatch(Combinator context, Runnable block) {
        // Add task to queue so running workers will be able to see it
        queue.addLast(block);
        // Try to acquire permit to start execution
        if (UnsafeAccess.UNSAFE.getIntVolatile(this, RUNNING_WORKERS_OFFSET) < parallelism && tryAcquirePermit()) {
            // The permit holder takes whatever task is at the head of the queue, which may be
            // another caller's. If the queue has already been drained, obtainUnconfinedTask gives
            // the permit back and returns null, and nothing is dispatched.
            Runnable task = obtainUnconfinedTask();
            if (task != null) {
                // Example: with parallelism 2 and two running, the unlocked read sees 2. The task
                // stays queued for a holder of an existing permit.
                DispatchTask dispatchTask = new DispatchTask((byte) 7, this, task, false);
                delegate.dispatch(this, dispatchTask);
            }
        }
    }

    @Override
    public final void dispatchYield(Combinator context, Runnable block) {
        // Add task to queue so running workers will be able to see it
        queue.addLast(block);
        // Try to acquire permit to start execution
        if (UnsafeAccess.UNSAFE.getIntVolatile(this, RUNNING_WORKERS_OFFSET) < parallelism && tryAcquirePermit()) {
            // Same as dispatch, except the wrapped task goes to the delegate's dispatchYield.
            Runnable task = obtainUnconfinedTask();
            if (task != null) {
                DispatchTask dispatchTask = new DispatchTask((byte) 7, this, task, false);
                delegate.dispatchYield(this, dispatchTask);
            }
        }
    }

    /**
     * Polls the next queued task. When the queue is empty the permit of the
     * calling worker is released, unless a task arrived in the meantime.
     */
    public final Runnable obtainUnconfinedTask() {
        // The decrement and queue check hold the same lock as tryAcquirePermit. A task added while
        // this caller still counts is seen here, which restores the count and polls again; a task
        // added after the decrement lets its adder win the freed permit.
        while (true) {
            Runnable task = (Runnable) queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (lock) {
                AtomicIntegerFieldUpdater runningWorkers = LimitedDispatcher.RUNNING_WORKERS;
                runningWorkers.decrementAndGet(this);
                if (queue.size() == 0) {
                    return null;
                }
                runningWorkers.incrementAndGet(this);
            }
        }
    }

    /**
     * The check and the increment run together under lock, so two callers cannot both take the
     * last permit.
     */
    public final boolean tryAcquirePermit() {
        synchronized (lock) {
            AtomicIntegerFieldUpdater runningWorkers = LimitedDispatcher.RUNNING_WORKERS;
            if (UnsafeAccess.UNSAFE.getIntVolatile(this, RUNNING_WORKERS_OFFSET) < parallelism) {
                runningWorkers.incrementAndGet(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Casting to the caller's type parameter lets any Throwable be thrown without declaring it.
     * The declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
