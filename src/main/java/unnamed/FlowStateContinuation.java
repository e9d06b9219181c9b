/*
 * Resumes a suspended collect call of FlowStateHolder. invokeSuspend stores the resume value, sets
 * the sign bit of label, and re-enters owner.collect with itself as the continuation.
 */
package unnamed;

public final class FlowStateContinuation extends Continuation2 {
    public final FlowStateHolder owner;

    public FlowSource savedFlow;

    public Object savedReceiver;

    public FlowState savedState;

    public Object result;

    public int label;

    public Object savedCollector;

    public Object savedValue;

    public FlowStateContinuation(FlowStateHolder holder, Continuation2 continuation) {
        super(continuation);
        owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
