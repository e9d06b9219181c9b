/*
 * Adapts an AuthCallbackBridge into the platform BiometricPrompt.AuthenticationCallback by
 * wrapping it in a PlatformAuthCallback.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricPromptCallbacks {
    public static BiometricPrompt.AuthenticationCallback createAuthenticationCallback(AuthCallbackBridge callback) {
        return new PlatformAuthCallback(callback);
    }
}
