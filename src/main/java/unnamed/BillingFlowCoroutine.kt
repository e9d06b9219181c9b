/*
 * A two-argument suspend lambda written as a hand-built state machine, with one class serving two
 * jobs picked by the variant byte. create copies the manager and collector into a fresh instance
 * bound to the completion, and invoke runs its invokeSuspend once with a successful Unit. The
 * first pass sets started and makes a single suspending call. If that call suspends, the later
 * resume enters with started true, only rethrows a failed result, and returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// Variant 0 runs the transform for a single value; variant 1 collects the source within the given scope.
class BillingFlowCoroutine : SuspendLambda, (CoroutineScope, Continuation<Any?>) -> Any? {
    var started = false
    val variant: Byte
    val manager: ContextPreservingFlow
    val collector: ResultCollector
    /**
     * Holds the single value for variant 0, or the CoroutineScope handed to create for variant 1.
     */
    var value: Any? = null

    constructor(manager: ContextPreservingFlow, collector: ResultCollector, value: Any?, completion: Continuation<Any?>?) : super(2, completion) {
        this.variant = 0
        this.manager = manager
        this.collector = collector
        this.value = value
    }

    constructor(manager: ContextPreservingFlow, collector: ResultCollector, completion: Continuation<Any?>?) : super(2, completion) {
        this.variant = 1
        this.manager = manager
        this.collector = collector
    }

    /**
     * Variant 0 ignores the value argument and carries over its stored value. Variant 1 stores the
     * argument, which is the scope passed in by invoke.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (variant) {
            (0).toByte() -> BillingFlowCoroutine(manager, collector, this.value, completion)
            else -> {
                val coroutine = BillingFlowCoroutine(manager, collector, completion)
                coroutine.value = value
                coroutine
            }
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(completion, scope) as BillingFlowCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            (0).toByte() -> {
                if (started) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val transform = manager.transform
                    val current = value
                    // Set before the call so that a resume after COROUTINE_SUSPENDED takes the
                    // first branch instead of running the transform again.
                    started = true
                    if (transform.apply(collector, current, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                if (started) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = value as CoroutineScope
                    val holder = ValueHolder()
                    val source = manager.source
                    // A fresh holder is made for each collection and wrapped together with the
                    // scope, manager and collector.
                    val scopedCollector = ScopedCollector(holder, scope, manager, collector)
                    started = true
                    if (source.collect(scopedCollector, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
