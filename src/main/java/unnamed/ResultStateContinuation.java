/*
 * Resumes ResultStateHolder.listFiles after a suspension. It stores the value, sets the sign bit
 * of label and calls listFiles again. The suspend marker passes through unchanged, and any other
 * outcome is wrapped in nk1.
 */
package unnamed;

public final class ResultStateContinuation extends Continuation2 {
    public final ResultStateHolder owner;

    public Object result;

    public int label;

    public ResultStateContinuation(ResultStateHolder holder, Continuation2 continuation) {
        super(continuation);
        owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        Object outcome = owner.listFiles(null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new nk1(outcome);
    }
}
