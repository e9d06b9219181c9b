/*
 * Resumes a suspended SuspendStateHolder.execute. It stores the resume value, sets the sign bit of
 * label, and calls execute again with this continuation.
 */
package unnamed;

public final class SuspendStateContinuation extends Continuation2 {
    public final SuspendStateHolder owner;

    public Object result;

    public int label;

    public SuspendStateHolder stateMachine;

    public SuspendStateContinuation(SuspendStateHolder holder, Continuation2 continuation) {
        super(continuation);
        owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
