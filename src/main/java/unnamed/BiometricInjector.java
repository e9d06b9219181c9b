package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

/**
 * Supplies the platform BiometricManager of a context (null where the device has none).
 */
public final class BiometricInjector {
    public final Context context;

    public BiometricInjector(Context context) {
        this.context = context;
    }

    public BiometricManager getBiometricManager() {
        return BiometricCompat.getBiometricManager(context);
    }
}
