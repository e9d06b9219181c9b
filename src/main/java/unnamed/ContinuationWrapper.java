/*
 * Suspension state that re-enters the owner's fetch with itself, so fetch can read result and
 * label when it resumes.
 */
package unnamed;

public final class ContinuationWrapper extends Continuation2 {

    public final AttachmentListViewModel owner;
    public Object result;
    public int label;

    public ContinuationWrapper(AttachmentListViewModel owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and leaves the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.fetch(this);
    }
}
