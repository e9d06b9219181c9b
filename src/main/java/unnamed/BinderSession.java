/*
 * Concrete binder proxy that passes its binder, descriptor and byte unchanged to the base class.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BaseBinderProxy {

    public BinderSession(final IBinder binder, final java.lang.String descriptor, final byte b) {
        super(binder, descriptor, b);
    }
}
