package unnamed;

import android.app.Application;
import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.jalbevio.dnotes.DNApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java.util.Objects;

/**
 * The application context, null-safe equality and Kotlin's lateinit failure.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static Context getAppContext() {
        return DNApplication.appContext;
    }

    public static Application currentApplication() {
        return (Application) DNApplication.appContext;
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * Runs action unless the activity is finishing or gone.
     */
    public static void runWithActivity(android.app.Activity activity, Runnable action) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            action.run();
        }
    }

    /**
     * value limited to min..max; when max is below min the result is min.
     */
    public static int coerceIn(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Kotlin's Float equality: a null first value equals nothing.
     */
    public static boolean floatEquals(Float first, float second) {
        return first != null && first.floatValue() == second;
    }

    /**
     * Reading a lateinit property before it was set.
     */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /**
     * Runs task.run() on a background thread, then task.onResult(result) on the main thread unless
     * the activity has been destroyed by then.
     */
    public static void execute(final FragmentActivity activity, final Parcelable2 task) {
        final Handler main = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = task.run();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                            task.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
