/*
 * Reports whether a Context is backed by device-protected storage, delegating straight to the
 * platform method available from API level 24.
 */
package unnamed;

import android.content.Context;

public abstract class StorageUtils {
    public static boolean isInDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }
}
