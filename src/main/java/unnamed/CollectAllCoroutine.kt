/*
 * Collects one stream from the jobs array into a shared channel, tagging each value with its index
 * through an IndexedCollector. The first resume starts collection and may suspend. A later resume
 * only checks the outcome. Either way the shared counter is then decremented once, and the
 * collector that brings it to zero closes the channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class CollectAllCoroutine(
    @JvmField val jobs: Array<ValueStream>,
    @JvmField val jobIndex: Int,
    @JvmField val owner: AtomicInteger,
    @JvmField val completable: BufferedQueue,
    completion: Continuation2<*>?
) : ContinuationLambda(2, completion), BinaryFunction {

    /**
     * Set just before collect runs, so a later resume is taken as the return from that suspended
     * collect call rather than a fresh start.
     */
    @JvmField
    var started: Boolean = false

    override fun create(completion: Continuation2<*>, value: Any?): Continuation2<*> {
        return CollectAllCoroutine(jobs, jobIndex, owner, completable, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation2<*>, p1) as CollectAllCoroutine).resume(UnitValue.INSTANCE)
    }

    override fun resume(outcome: Any?): Any? {
        val started = this.started
        val owner = this.owner
        val completable = this.completable
        var failure: Throwable? = null
        if (!started) {
            UserConfigTableHelper.throwOnFailure(outcome)
            var collected: Any? = null
            try {
                val stream = jobs[jobIndex]
                val collector = IndexedCollector(completable, jobIndex)
                this.started = true
                collected = stream.collect(collector, this)
            } catch (e: Throwable) {
                failure = e
            }
            if (failure == null) {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (collected === suspended) {
                    return suspended
                }
            }
        } else if (!started) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        } else {
            try {
                UserConfigTableHelper.throwOnFailure(outcome)
            } catch (e: Throwable) {
                failure = e
            }
        }
        // The last collector to finish closes the shared channel
        if (failure != null) {
            // The counter is decremented and the channel closed even on failure, so a failing
            // collector cannot leave the channel open for the others; the exception is rethrown
            // only afterwards.
            if (owner.decrementAndGet() == 0) {
                QueueOps.close(completable)
            }
            throw failure
        }
        if (owner.decrementAndGet() == 0) {
            QueueOps.close(completable)
        }
        return UnitValue.INSTANCE
    }
}
