package unnamed;

/**
 * A finished task as the backup screen reads a Google sign-in result: the result, or the
 * exception that failed it.
 */
public final class CrashTask {
    public Object result;
    public Exception exception;
    public boolean cancelled;

    public final void setResult(Object result) {
        this.result = result;
    }

    public final void setException(Exception exception) {
        this.exception = exception;
    }

    public final Exception getException() {
        return this.exception;
    }

    public final boolean isSuccessful() {
        return this.exception == null && !this.cancelled;
    }
}
