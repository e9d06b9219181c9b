/*
 * Static helpers around the platform BiometricManager: get it from a Context, ask whether
 * biometric authentication is possible now, and check by reflection whether the canAuthenticate
 * overload that takes a CryptoObject exists on the running platform.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

public abstract class BiometricCompat {

    public static int authenticationStatus(final BiometricManager biometricManager) {
        // Returns a BiometricManager status code such as BIOMETRIC_SUCCESS.
        return biometricManager.canAuthenticate();
    }

    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    // Looks up the canAuthenticate(CryptoObject) overload, or null where it does not exist.
    public static Method findCanAuthenticateMethod() {
        try {
            final Class<?>[] classes = new Class<?>[1];
            classes[0] = BiometricPrompt.CryptoObject.class;
            return BiometricManager.class.getMethod("canAuthenticate", classes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
