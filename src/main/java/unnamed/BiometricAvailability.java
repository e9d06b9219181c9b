package unnamed;

import android.hardware.biometrics.BiometricManager;
import android.os.Build;

/**
 * Whether biometric authentication can run now, as a BiometricManager status code: 0
 * (BIOMETRIC_SUCCESS) when it can, 12 (BIOMETRIC_ERROR_NO_HARDWARE) without a BiometricManager or
 * before Android 10, else the platform's own answer.
 */
public final class BiometricAvailability {
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 12;

    public final BiometricInjector injector;

    public BiometricAvailability(BiometricInjector injector) {
        this.injector = injector;
    }

    /**
     * authenticators are BiometricManager.Authenticators flags (15 is BIOMETRIC_STRONG); before
     * Android 11 the platform can only be asked about biometrics in general.
     */
    public int canAuthenticate(int authenticators) {
        if (Build.VERSION.SDK_INT < 29) {
            return BIOMETRIC_ERROR_NO_HARDWARE;
        }
        BiometricManager biometricManager = injector.getBiometricManager();
        if (biometricManager == null) {
            return BIOMETRIC_ERROR_NO_HARDWARE;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return biometricManager.canAuthenticate(authenticators);
        }
        return BiometricCompat.authenticationStatus(biometricManager);
    }
}
