/*
 * Continuation that stores the resumed value, sets the top bit of label, and re-enters
 * SuspendTarget.run with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public Object result;
    public final SuspendTarget delegate;
    public int label;

    public SuspendContinuation2(SuspendTarget target, Continuation2 continuation2) {
        super(continuation2);
        this.delegate = target;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.run(this);
    }
}
