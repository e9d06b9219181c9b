package unnamed;

/**
 * Told when a PincodeAuthenticator succeeds: with the entered PIN for a new PIN (mode 2), with
 * null when an existing PIN or a biometric check was verified (modes 1 and 3).
 */
public interface PincodeListener {
    void onPincodeResult(String pin);
}
