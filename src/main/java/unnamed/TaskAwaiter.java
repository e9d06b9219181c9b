/*
 * Blocks the calling thread until a task signals a latch or a timeout passes, then returns or
 * throws based on the task's state.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskAwaiter {

    public static final ExecutorService CONTINUATION_EXECUTOR =
            CoroutineUtils.c("awaitEvenIfOnMainThread task continuation executor");

    /**
     * Awaits even if called on UI thread.
     */
    public static Object await(CrashTask task)
            throws InterruptedException, TimeoutException {

        final CountDownLatch latch = new CountDownLatch(1);
        // Registers a callback holding the latch on a separate executor, so completion need not
        // pass through the waiting thread.
        task.b(CONTINUATION_EXECUTOR, new MultiModeHandler(latch, (byte) 22));

        // Waits for a shorter time on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Waits 3 seconds on the main thread and 4 elsewhere. The latch result is ignored, and
            // the task's state alone decides the outcome.
            latch.await(3L, TimeUnit.SECONDS);
        } else {
            latch.await(4L, TimeUnit.SECONDS);
        }

        // Checks run in order: if f() holds, d() is returned. Otherwise field d gives
        // CancellationException, e() gives IllegalStateException carrying c(), and anything else
        // gives TimeoutException.
        if (task.f()) {
            return task.d();
        } else if (task.d) {
            throw new CancellationException("Task is already canceled");
        } else if (task.e()) {
            throw new IllegalStateException(task.c());
        } else {
            throw new TimeoutException();
        }
    }
}
