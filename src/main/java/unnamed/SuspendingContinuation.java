/*
 * Continuation object for NoteSyncHelper.downloadNewAttachments: on resume it calls that method
 * again, passing itself as the continuation.
 */
package unnamed;

import java.util.List;

public final class SuspendingContinuation extends Continuation2 {
    public List items;
    public NoteSyncHelper delegate;
    public int index;
    public Object result;
    public int label;
    public final NoteSyncHelper owner;

    public SuspendingContinuation(NoteSyncHelper owner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit leaves the lower bits of label unchanged; the suspended marker is
        // returned as is, and any other result is wrapped in nk1.
        this.label |= Integer.MIN_VALUE;
        Object downloadNewAttachments = this.owner.downloadNewAttachments(null, this);
        return downloadNewAttachments == mz.COROUTINE_SUSPENDED ? downloadNewAttachments : new nk1(downloadNewAttachments);
    }
}
