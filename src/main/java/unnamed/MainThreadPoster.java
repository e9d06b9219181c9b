/*
 * Lazily built process-wide singleton that posts Runnables to the main looper. It posts through a
 * handler that is itself created on the first post and then reused.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadPoster extends CoroutineUtils {

    public static volatile MainThreadPoster instance;

    public final HandlerExecutor handlerHolder = new HandlerExecutor();
    public static final ResultCallback3 defaultToken = new ResultCallback3((byte) 0);

    /**
     * Double-checked locking: the volatile read skips the lock once the instance is set, and the
     * check inside the lock stops two racing threads from creating separate instances.
     */
    public static MainThreadPoster getInstance() {
        MainThreadPoster poster = instance;
        if (poster != null) return poster;

        synchronized (MainThreadPoster.class) {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
            return instance;
        }
    }

    public final void postToMainThread(Runnable r) {
        MainThreadPoster poster = this;
        HandlerExecutor cache = poster.handlerHolder;
        // the main-thread handler is created lazily under the executor's lock
        if (cache.mainHandler == null) {
            synchronized (cache.lock) {
                // Rechecked under the lock so that concurrent first posts create a single handler.
                if (cache.mainHandler == null) {
                    cache.mainHandler = HandlerExecutor.createAsync(Looper.getMainLooper());
                }
            }
        }
        // The handler is bound to the main looper, so r runs on the main thread, not on the
        // caller's thread.
        cache.mainHandler.post(r);
    }
}
