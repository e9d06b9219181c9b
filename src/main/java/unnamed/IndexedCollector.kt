/*
 * Wraps each emitted value in an IndexedItem carrying this collector's index, sends it to the
 * channel, then yields. It works as a suspend state machine stored in an IndexedCollectorFrame:
 * label 0 sends, label 1 resumes after a suspended send, and label 2 resumes after the yield and
 * returns Unit.
 */
package unnamed

/**
 * Collector that sends each value, tagged with [index], to [channel] and then yields.
 */
class IndexedCollector(
    @JvmField val channel: BufferedQueue,
    @JvmField val index: Int
) : ValueCollector {

    override fun emit(value: Any?, continuation: Continuation2<*>): Any? {
        val frame: IndexedCollectorFrame
        // A frame whose label carries the sign bit is reused after that bit is cleared. Any other
        // continuation gets a new frame wrapping it.
        if (continuation is IndexedCollectorFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = IndexedCollectorFrame(this, continuation)
        }
        val outcome = frame.result
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val done = UnitValue.INSTANCE
        when (frame.label) {
            0 -> {
                UserConfigTableHelper.throwOnFailure(outcome)
                val item = IndexedItem(index, value)
                frame.label = 1
                // The label is set to 1 before sending, so a suspended send resumes at the
                // post-send step instead of sending again.
                if (channel.send(frame, item) === suspended) {
                    return suspended
                }
            }
            1 -> UserConfigTableHelper.throwOnFailure(outcome)
            2 -> {
                UserConfigTableHelper.throwOnFailure(outcome)
                return done
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Yield so that the other collectors get a chance to emit
        frame.label = 2
        val context = frame.context
        SharedUtils.ensureActive(context)
        // With no dispatched continuation there is nothing to requeue, so the yield completes at
        // once with Unit.
        val dispatched = ContinuationIntrinsics.intercepted(frame) as? DispatchedStep
        val yielded: Any?
        if (dispatched == null) {
            yielded = done
        } else {
            val dispatcher = dispatched.dispatcher
            // Both branches queue the continuation through dispatchYield with Unit as its state
            // and mode 1, then suspend. When no dispatch is needed, a YieldMarker is added to the
            // context first.
            if (dispatcher.needsDispatch()) {
                dispatched.state = done
                dispatched.resumeMode = 1
                dispatcher.dispatchYield(context, dispatched)
            } else {
                val yieldContext = context.plus(YieldMarker(YieldMarker.KEY))
                dispatched.state = done
                dispatched.resumeMode = 1
                dispatcher.dispatchYield(yieldContext, dispatched)
            }
            yielded = suspended
        }
        if ((if (yielded !== suspended) done else yielded) !== suspended) {
            return done
        }
        return suspended
    }
}
