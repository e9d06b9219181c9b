package unnamed;

/**
 * An auto-sync that failed and is not retried.
 */
public final class SyncFailure extends SyncOutcome {
    public final Throwable error;

    public SyncFailure(Throwable error) {
        this.error = error;
    }

    @Override
    public final String toString() {
        return "SyncFailure(error=" + error + ')';
    }
}
