package unnamed;

/**
 * The results of a biometric prompt as the app handles them (PlatformAuthCallback forwards the
 * platform's callbacks here).
 */
public interface AuthCallbackBridge {
    void onAuthenticationSucceeded();

    void onAuthenticationError(int errorCode, CharSequence message);

    void onAuthenticationFailed();
}
