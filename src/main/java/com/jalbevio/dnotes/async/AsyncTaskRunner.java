package com.jalbevio.dnotes.async;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and hands its result to the screen on the main thread, unless the
 * screen is finishing by then.
 */
public final class AsyncTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AsyncTaskRunner() {
    }

    public static <T> void execute(final Activity activity, final CallbackAdapter<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = callback.run();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The work (run, in the background) and what to do with its result (onResult, main thread).
     */
    public abstract static class CallbackAdapter<T> {
        public abstract T run();

        public abstract void onResult(T result);
    }
}
