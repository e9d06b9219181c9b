/*
 * Routes a Status to one of two targets, fixed by the constructor that ran. Kind 0 removes the
 * pending result from the map held in a DispatchHolder's first field. Kind 1 completes a
 * CompletionSourceHolder's completion source: with an exception built from the status when
 * status.m is positive, and otherwise with null after taking the result out of the
 * BasePendingResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class PendingResultCallback {
    public final byte kind;
    public final Object target;
    public final BasePendingResult pendingResult;

    public PendingResultCallback(DispatchHolder dispatchHolder, BasePendingResult result) {
        this.kind = 0;
        this.target = dispatchHolder;
        this.pendingResult = result;
    }

    public PendingResultCallback(BasePendingResult result, CompletionSourceHolder holder, CallbackRegistration registration) {
        this.kind = 1;
        this.pendingResult = result;
        this.target = holder;
    }

    public final void onResult(Status status) {
        switch (this.kind) {
            case 0:
                ((Map) ((DispatchHolder) this.target).first).remove(this.pendingResult);
                return;
            default:
                if (status.m > 0) {
                    ((CompletionSourceHolder) this.target).completionSource.setException(NoteTextUtils.toApiException(status));
                    return;
                }

                BasePendingResult pendingResult = this.pendingResult;
                TimeUnit units = TimeUnit.MILLISECONDS;
                // Taking the result is one-shot: g must be false here and is set true below, so a
                // second call fails in checkState.
                Types.checkState("Result has already been consumed.", !pendingResult.g);

                try {
                    // If b does not complete within a zero wait, c is called with Status.t, and an
                    // interrupt leads to c with Status.r; both happen before the readiness check.
                    if (!pendingResult.b.await(0L, units)) {
                        pendingResult.c(Status.t);
                    }
                } catch (InterruptedException ex) {
                    pendingResult.c(Status.r);
                }

                Types.checkState("Result is not ready.", pendingResult.d());

                Result result;
                // The checks are repeated under lock a so that reading e, clearing it and setting
                // g happen together with them.
                synchronized (pendingResult.a) {
                    Types.checkState("Result has already been consumed.", !pendingResult.g);
                    Types.checkState("Result is not ready.", pendingResult.d());

                    result = pendingResult.e;
                    pendingResult.e = null;
                    pendingResult.g = true;
                }

                Object previous = pendingResult.d.getAndSet(null);
                // Completion with null happens only when d held nothing; otherwise p31.r() is
                // called.
                if (previous == null) {
                    Types.checkNotNull(result);
                    ((CompletionSourceHolder) this.target).completionSource.setResult(null);
                } else {
                    p31.r();
                }

        }
    }
}
