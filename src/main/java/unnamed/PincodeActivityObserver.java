package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stops a PincodeAuthenticator's biometric prompt and releases its window when the activity it
 * runs in is destroyed.
 */
public final class PincodeActivityObserver implements DefaultLifecycleObserver {
    public final PincodeAuthenticator authenticator;
    public final byte kind;

    public PincodeActivityObserver(PincodeAuthenticator authenticator, byte kind) {
        this.authenticator = authenticator;
        this.kind = kind;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        authenticator.cancelAuthentication();
    }
}
