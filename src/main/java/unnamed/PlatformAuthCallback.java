/*
 * Adapts the platform callback to AuthCallbackBridge: success and failure drop their arguments,
 * while an error keeps its code and message.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/**
 * The platform's BiometricPrompt callback, forwarding each result to an AuthCallbackBridge.
 */
public final class PlatformAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthCallbackBridge bridge;

    public PlatformAuthCallback(AuthCallbackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // The result, including any crypto object in it, is not passed on; the bridge learns only
        // that authentication succeeded.
        bridge.onAuthenticationSucceeded();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        bridge.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        bridge.onAuthenticationFailed();
    }
}
