/*
 * Resumes a suspended NoteSyncHelper.syncUploads call: invokeSuspend stores the delivered result,
 * sets the top bit of resultState and calls syncUploads again with this continuation.
 */
package unnamed;

import java.util.List;

public final class ResultContinuation extends Continuation2 {
    public NoteSyncHelper owner;
    public List items;
    public int label;
    public final NoteSyncHelper outer;
    public Object result;
    public int resultState;

    public ResultContinuation(NoteSyncHelper noteSyncHelper, Continuation2 continuation2) {
        super(continuation2);
        this.outer = noteSyncHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.resultState |= Integer.MIN_VALUE;
        Object value = this.outer.syncUploads((List) null, this);
        // A mz.COROUTINE_SUSPENDED return is passed up unchanged; any other value is wrapped in
        // nk1.
        if (value == mz.COROUTINE_SUSPENDED) {
            return value;
        }
        return new nk1(value);
    }
}
