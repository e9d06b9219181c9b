/*
 * Turns two callback styles into the resumption of one suspended coroutine. onComplete handles a
 * Play services Task, and onBillingSetupFinished handles the billing client's setup result. Both
 * resume the same continuation that is stored at construction. Only the billing path checks
 * isActive before it resumes.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes a suspended coroutine with the outcome of a Play services task, or of the billing
 * client's connection attempt.
 */
public final class BillingConnectionListener implements OnCompleteListener, BillingClientStateListener {
    /**
     * This is the continuation that whichever callback fires resumes.
     */
    public final CancellableContinuation<Object> continuation;

    public BillingConnectionListener(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        CancellableContinuation<Object> pending;
        // Cancellation without an exception cancels the continuation. A failure is delivered as a
        // failed Result that wraps the exception.
        if (exception == null) {
            if (task.isCanceled()) {
                this.continuation.cancel(null);
                return;
            }
            pending = this.continuation;
            // On success the raw task result is passed to resumeWith, so the coroutine receives
            // that value directly.
            pending.resumeWith(task.getResult());
            return;
        }
        this.continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Calling getClass() throws NullPointerException if result is null, before any field is
        // read.
        result.getClass();
        int responseCode = result.getResponseCode();
        // Response code 0 means setup succeeded, and the coroutine resumes with Unit. Any other
        // code fails it with an IllegalStateException whose message includes the code.
        if (responseCode == 0) {
            // isActive is false once the continuation is cancelled or resumed. A late setup
            // callback is then ignored instead of resuming a second time.
            if (this.continuation.isActive()) {
                this.continuation.resumeWith(kotlin.Unit.INSTANCE);
            }
        } else {
            IllegalStateException illegalStateException = new IllegalStateException(
                HashUtils.concat("Could not start billing client connection with response code: ", responseCode));
            if (this.continuation.isActive()) {
                this.continuation.resumeWith(kotlin.ResultKt.createFailure(illegalStateException));
            }
        }
    }
}
