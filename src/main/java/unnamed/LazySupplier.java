package unnamed;

import android.app.NotificationManager;

/**
 * Factory of a SynchronizedLazy. Kind 3 looks up the NotificationManager of a
 * NotificationChannelHelper's application.
 */
public final class LazySupplier implements ValueFactory {
    public final Object target;
    public final byte kind;

    public LazySupplier(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object create() {
        return ((NotificationChannelHelper) target).application.getSystemService(NotificationManager.class);
    }
}
