package unnamed;

import android.util.TypedValue;

/**
 * One TypedValue per thread for reading float resources.
 */
public final class TypedValueCache {
    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();
}
