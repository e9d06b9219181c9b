package unnamed;

/**
 * Told when a Google sign-in succeeded.
 */
public interface SuccessCallback {
    void onSuccess();
}
