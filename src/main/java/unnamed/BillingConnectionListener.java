package unnamed;

public final class BillingConnectionListener implements TaskCompletionListener {
    public final PendingContinuation continuation;

    public BillingConnectionListener(PendingContinuation continuation) {
        this.continuation = continuation;
    }

    public void onStart() {
    }

    @Override
    public void onTaskComplete(CrashTask task) {
        Exception exception = task.getException();
        PendingContinuation pending;
        // Cancellation without an exception cancels the continuation. A failure is delivered as a
        // CancelledFailure that wraps the exception.
        if (exception == null) {
            if (task.canceled) {
                this.continuation.cancel(null);
                return;
            }
            pending = this.continuation;
            pending.resumeWith(task.getResult());
            return;
        }
        this.continuation.resumeWith(new CancelledFailure(exception));
    }

    public void onBillingSetupFinished(gj result) {
        // Throws NullPointerException if result is null.
        result.getClass();
        int responseCode = result.a;
        // Response code 0 resumes with the unit value. Any other code resumes with a failure that
        // carries the code. Both paths resume only while the state is still incomplete, so
        // repeated callbacks are ignored.
        if (responseCode == 0) {
            if (this.continuation.getState() instanceof IncompleteState) {
                this.continuation.resumeWith(UnitSingleton.INSTANCE);
            }
        } else {
            IllegalStateException illegalStateException = new IllegalStateException(
                HashUtils.join("Could not start billing client connection with response code: ", responseCode));
            if (this.continuation.getState() instanceof IncompleteState) {
                this.continuation.resumeWith(new CancelledFailure(illegalStateException));
            }
        }
    }
}
