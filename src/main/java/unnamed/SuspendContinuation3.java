/*
 * Continuation for SkuLookup.fetchDetails: on resume it stores the result, sets the sign bit of
 * label and calls fetchDetails again with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends Continuation2 {
    public final SkuLookup owner;

    public Object result;
    public int label;

    public SuspendContinuation3(SkuLookup skuLookup, Continuation2 continuation2) {
        super(continuation2);
        owner = skuLookup;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR-ing 0x80000000 sets only the top bit and keeps the lower bits of label.
        label |= 0x80000000;
        return owner.fetchDetails(this);
    }
}
