/*
 * A continuation for SuspendOperation.run. On resume it stores the result and re-enters run with
 * itself, so run can carry on from where it suspended.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2
{
    public Object result;
    public int labelFlags;
    public final SuspendOperation outer;
    
    public SuspendContinuation(final SuspendOperation outer, final ContinuationResumer continuationResumer) {
        super(continuationResumer);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of labelFlags before the re-entry. run receives null as its first
        // argument and this continuation as its second.
        this.labelFlags |= Integer.MIN_VALUE;
        return this.outer.run(null, this);
    }
}
