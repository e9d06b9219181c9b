package unnamed;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The application context, and screens' lifecycle observers.
 */
public final class ProviderSource {
    private ProviderSource() {
    }

    public static Context appContext() {
        return ObjectUtils.getAppContext();
    }

    /**
     * Lets the observer follow the owner's lifecycle until it is destroyed.
     */
    public static void register(LifecycleOwner owner, DefaultLifecycleObserver observer) {
        owner.getLifecycle().addObserver(observer);
    }
}
