package unnamed;

/**
 * Told when a Google sign-in failed.
 */
public interface ErrorCallback {
    void onError(Exception exception);
}
