package unnamed;

/**
 * Posted (sticky) after each auto-sync run: the upload result on success, else the error. A run
 * that will be retried counts as skipped. The last constructor argument is the Kotlin default
 * mask of the original data class: bit 1 left the result out, bit 2 the error and bit 4 the
 * skipped flag (false); a run that gave no skipped value was not skipped.
 */
public final class SyncEvent {
    public final SyncSuccess result;
    public final Throwable error;
    public final boolean skipped;

    public SyncEvent(SyncSuccess result, Throwable error, int defaults) {
        this.result = (defaults & 1) != 0 ? null : result;
        this.error = (defaults & 2) != 0 ? null : error;
        this.skipped = (defaults & 4) == 0;
    }

    @Override
    public final String toString() {
        return "SyncEvent(result=" + result + ", error=" + error + ", skipped=" + skipped + ')';
    }
}
