/*
 * Sync outcome that carries the error behind a retry; equals, hashCode and toString all use that
 * throwable alone.
 */
package unnamed;

public final class Retry extends SyncOutcome {
    public final Throwable exception;

    public Retry(Throwable th) {
        exception = th;
    }

    /**
     * The error that made the run retry (the worker reads it as error).
     */
    public final Throwable getError() {
        return exception;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two Retry values are equal when their throwables are equal. Throwable keeps Object's
        // equals, so that usually means the same instance.
        if (this != obj) {
            if ((obj instanceof Retry)) {
                Retry retry = (Retry) obj;
                if (exception.equals(retry.exception)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Retry(exception=" + exception + ')';
    }
}
