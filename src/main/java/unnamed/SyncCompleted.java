package unnamed;

/**
 * A finished auto-sync, carrying the upload result.
 */
public final class SyncCompleted extends SyncOutcome {
    public final SyncSuccess value;

    public SyncCompleted(SyncSuccess value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "SyncCompleted(value=" + value + ')';
    }
}
