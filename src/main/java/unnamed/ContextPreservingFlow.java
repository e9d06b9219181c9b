/*
 * Collects a source emitter under its own coroutine context, and when capacity is -3 tries to
 * avoid the base operator's channel. collectWithContext has three paths: collect in place when
 * merging adds nothing to the caller's context, switch context without redispatch when the
 * dispatcher matches, or fall back to the base operator. produceFrom feeds the base operator's
 * producer through a SendingSink. collectInternal starts a BillingFlowCoroutine undispatched in a
 * scope tied to the caller's continuation.
 */
package unnamed;

public final class ContextPreservingFlow extends FlowOperatorBase {
    public final ScopedResource label;
    public final DeferredEmitter source;

    public ContextPreservingFlow(DeferredEmitter source, ScopedResource label, Combinator context, int capacity, OverflowPolicy overflow) {
        super(context, capacity, overflow);
        this.label = label;
        this.source = source;
    }

    @Override
    public final Object collectWithContext(FlowSink collector, Resumable continuation) {
        Combinator newContext;
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // -3 marks an optional channel: collect directly when no buffer is needed
        if (this.capacity == -3) {
            Combinator callerContext = continuation.getContext();
            // Folds the own context from false with BOOLEAN_PASS; a true result merges through
            // ButtonStyler.mergeContexts rather than a plain plus.
            boolean booleanValue = ((Boolean) this.context.fold(Boolean.FALSE, BinaryOp.BOOLEAN_PASS)).booleanValue();
            Combinator ownContext = this.context;
            if (!booleanValue) {
                newContext = callerContext.plus(ownContext);
            } else {
                newContext = ButtonStyler.mergeContexts(callerContext, ownContext, false);
            }
            if (ObjectUtils.areEqual(newContext, callerContext)) {
                Object result = collectInternal(collector, continuation);
                // Every path maps a non-suspending result to UnitValue.INSTANCE, so callers only
                // ever see the suspension marker or unit.
                return result == suspended ? result : UnitValue.INSTANCE;
            } else if (ObjectUtils.areEqual(newContext.get(CommonHelper.INTERCEPTOR_KEY), callerContext.get(CommonHelper.INTERCEPTOR_KEY))) {
                Combinator collectContext = continuation.getContext();
                // Sinks that already send to a channel or do nothing are kept as they are; any
                // other sink is wrapped together with the caller's context.
                if (!(collector instanceof SendingSink ? true : collector instanceof NoOpSink)) {
                    collector = new ContextSwitchingSink(collector, collectContext);
                }
                Object result2 = CoroutineUtils.withContextUndispatched(newContext, collector, ThemeUtils.threadStateOf(newContext), new SuspendBlock(this, null, (byte) 4), continuation);
                return result2 == suspended ? result2 : UnitValue.INSTANCE;
            }
        }
        Object result3 = super.collectWithContext(collector, continuation);
        return result3 == suspended ? result3 : UnitValue.INSTANCE;
    }

    @Override
    public final Object produceFrom(ProducerHandle scope, Resumable continuation) {
        Object result = collectInternal(new SendingSink(scope), continuation);
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    public final Object collectInternal(FlowSink collector, Resumable continuation) {
        BillingFlowCoroutine block = new BillingFlowCoroutine(this, collector, null);
        CollectScope scope = new CollectScope(continuation, continuation.getContext());
        Object result = CoroutineStarter.startUndispatched(scope, scope, block);
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    @Override
    public final String toString() {
        return this.label + " -> " + super.toString();
    }
}
