/*
 * Supplier that returns the single object it was built with, whose equality and hash follow that
 * object, null included, and whose text form wraps it in Suppliers.ofInstance(...).
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier
        implements Serializable,
        Supplier {

    public final Object instance;

    public InstanceSupplier(final Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return instance;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof InstanceSupplier) {
            final InstanceSupplier that = (InstanceSupplier) obj;
            // The same reference, or both null, counts as equal; otherwise the wrapped object's
            // equals decides.
            return instance == that.instance || (instance != null && instance.equals(that.instance));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{instance});
    }

    @Override
    public final String toString() {
        return Strings.concat("Suppliers.ofInstance(", String.valueOf(instance), ")");
    }
}
