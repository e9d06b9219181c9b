package unnamed;

/**
 * Outcome of the PIN check before a locked note opens from outside: passed turns true once the
 * PIN or biometric check has succeeded.
 */
public final class UnlockState {
    public boolean passed;
}
