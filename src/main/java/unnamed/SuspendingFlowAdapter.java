/*
 * Adapts a SourceFlow into a FlowProducer by collecting the upstream through a ForwardingCollector
 * that wraps the caller's collector. Shared state between the two is the holder's value, which
 * starts at the null sentinel.
 */
package unnamed;

public final class SuspendingFlowAdapter implements FlowProducer {
    public final SourceFlow upstream;

    public SuspendingFlowAdapter(SourceFlow upstream) {
        this.upstream = upstream;
    }

    @Override // unnamed.FlowProducer
    public final Object collect(ValueCollector collector, ContinuationResumer continuationResumer) {
        AnimatorHolder animatorHolder = new AnimatorHolder();
        // The sentinel marks that no value has been seen yet, so it cannot be confused with a real
        // null element.
        animatorHolder.value = AttachmentTableHelper.NULL_SENTINEL;
        ForwardingCollector forwardingCollector = new ForwardingCollector(this, animatorHolder, collector);
        Object result = upstream.collect(forwardingCollector, continuationResumer);
        // A suspension marker from upstream is returned unchanged so the caller suspends too; any
        // other completion is reported as Unit.
        return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitSingleton.INSTANCE;
    }
}
