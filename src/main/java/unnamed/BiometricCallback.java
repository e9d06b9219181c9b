package unnamed;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import androidx.fragment.app.FragmentActivity;

/**
 * Results of the biometric prompt of a PincodeAuthenticator: success passes the check; an error
 * (cancelled, locked out, no fingerprint, ...) or the prompt's negative button leads to the pin
 * sheet; a fingerprint that is not recognised lets the prompt try again.
 */
public final class BiometricCallback implements AuthCallbackBridge, DialogInterface.OnClickListener {
    public final PincodeAuthenticator authenticator;
    public final FragmentActivity activity;

    public BiometricCallback(PincodeAuthenticator authenticator, FragmentActivity activity) {
        this.authenticator = authenticator;
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded() {
        authenticator.authenticating = false;
        authenticator.finish(null, true);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        authenticator.authenticating = false;
        authenticator.showPincodeSheet(activity);
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, null);
    }
}
