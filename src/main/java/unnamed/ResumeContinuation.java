/*
 * Saves the result passed to l, sets the top bit of bitField, and hands itself back to parent.l,
 * which reads both values from this object.
 */
package unnamed;

/**
 * Continuation for a suspending call of {@link mv}.
 */
public final class ResumeContinuation extends qy {
    public Object value;
    public int bitField;
    public final mv parent;

    public ResumeContinuation(mv parent, qy source) {
        super(source);
        this.parent = parent;
    }

    @Override
    public final Object l(Object result) {
        value = result;
        bitField |= Integer.MIN_VALUE;
        return parent.l(this);
    }
}
