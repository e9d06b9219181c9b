/*
 * A state machine for three coroutine variants chosen by the result byte, where label records
 * which suspension point was reached and savedState holds what must survive it. create makes a new
 * instance for the same variant, and resume advances it. Variant 0 queries purchases through a
 * billing manager, processes them and wraps the outcome. Variant 1 takes elements one at a time
 * from a segmented buffered queue and hands each to a consumer until a shared atomic counter
 * reaches zero. Variant 2 handles one data store message, reading the store or applying an update.
 * Whenever a callee returns COROUTINE_SUSPENDED, resume returns it unchanged, and an unknown label
 * ends in illegalState.
 */
package unnamed

// Library internals that were merged into TaskCoroutine (a decompiled Kotlin suspend lambda): its
// variants 0 (a billing purchases query lambda), 1 (a kotlinx-coroutines channel consumer with the
// inlined channel receive) and 2 (a DataStore message handler). Nothing in the app constructs these
// variants; they are kept here, unchanged, out of the build (see the README's list of files left out of the build and the pom's Kotlin source list).
import com.jalbevio.dnotes.DNApplication
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException

import java.util.concurrent.atomic.AtomicInteger


/**
 * target is the captured object that each variant casts; despite its name, result is the variant
 * selector, 0, 1 or 2.
 */
class TaskCoroutineLibraryInternals(@JvmField val target: Any?, @JvmField val result: Byte) {
    /**
     * 0 means resume has not yet passed the first step; 1 and 2 mark the suspension points each
     * variant can resume from.
     */
    @JvmField
    var label: Byte = 0

    /**
     * This holds the purchases list for variant 0 at label 2 and the consumer for variant 1 at
     * label 1. For variant 2 it holds the incoming message, set by create.
     */
    @JvmField
    var savedState: Any? = null

    fun create(completion: Continuation2<*>, value: Any?): Continuation2<*> {
        when (result.toInt()) {
            0 -> return TaskCoroutine(target as BillingManager, completion, 0)
            1 -> return TaskCoroutine(target as ProductStore, completion, 1)
            2 -> {
                val coroutine = TaskCoroutine(target as ItemSource, completion, 2)
                // Variant 2 keeps the invoke argument as savedState so that resume can read the
                // message from it at label 0.
                coroutine.savedState = value
                return coroutine
            }
        }
    }

    fun resume(outcome: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val target = this.target
        when (result.toInt()) {
            0 -> {
                val manager = target as BillingManager
                val labelValue = label.toInt()
                val purchases: Any?
                if (labelValue == 2) {
                    purchases = savedState
                    UserConfigTableHelper.throwOnFailure(outcome)
                } else {
                    if (labelValue == 1) {
                        UserConfigTableHelper.throwOnFailure(outcome)
                        // At label 1 the query result arrives as outcome, and its value is
                        // unwrapped.
                        purchases = (outcome as Outcome).value
                    } else if (labelValue == 0) {
                        UserConfigTableHelper.throwOnFailure(outcome)
                        val query = BillingLambda(2, null, 1)
                        // label is set before the call, so that if the query suspends, the next
                        // resume takes the label 1 branch.
                        label = 1
                        purchases = manager.queryWithClient(query, this)
                        if (purchases === suspended) {
                            return suspended
                        }
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failed query skips processing. A successful list is saved and label
                    // becomes 2 before the call, so it can be restored if processPurchases
                    // suspends.
                    if (purchases !is OutcomeFailure) {
                        savedState = purchases
                        label = 2
                        if (manager.processPurchases(purchases as List<*>, this) === suspended) {
                            return suspended
                        }
                    }
                }
                val error = Outcome.exceptionOf(purchases)
                if (error != null) {
                    AppLog.error("dj", "Could not query purchases", error)
                }
                // On success the method returns an Outcome wrapping unit; on failure it returns an
                // Outcome wrapping the failure, which has already been logged above.
                val value: Any? = if (purchases !is OutcomeFailure) UnitValue.INSTANCE else purchases
                return Outcome(value)
            }
            1 -> {
                val actor = target as ProductStore
                // The shared counter says how many elements are still to be consumed, and each
                // finished consumer call takes one off.
                val remaining = actor.remaining as AtomicInteger
                val labelValue = label.toInt()
                // Label 1 means the receive suspended, so outcome is the received element and is
                // handed to the saved consumer. Label 2 means the consumer itself suspended, so
                // only the counter step remains.
                if (labelValue != 0) {
                    if (labelValue != 1) {
                        if (labelValue != 2) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        UserConfigTableHelper.throwOnFailure(outcome)
                    } else {
                        val consumer = savedState as TaskCoroutine
                        UserConfigTableHelper.throwOnFailure(outcome)
                        savedState = null
                        label = 2
                        if (consumer.invoke(outcome, this) === suspended) {
                            return suspended
                        }
                    }
                    // With the counter at 3, three elements are consumed, and the third decrement
                    // to 0 returns unit; otherwise the receive loop runs again.
                    if (remaining.decrementAndGet() == 0) {
                        return UnitValue.INSTANCE
                    }
                } else {
                    UserConfigTableHelper.throwOnFailure(outcome)
                    // On the first entry the counter must be positive, or the check fails.
                    if (remaining.get() <= 0) {
                        Errors.illegalState("Check failed.")
                        return null
                    }
                }
                // Receive messages one by one and hand each to the consumer until none remain
                messages@ while (true) {
                    // This throws if the scope's context is cancelled, and it runs before every
                    // receive.
                    SharedUtils.ensureActive((actor.scope as TaskScope).context)
                    val consumer = actor.consumer as TaskCoroutine
                    val queue = actor.queue as BufferedQueue
                    // The consumer and label 1 are saved before receiving, because the receive may
                    // suspend and the element then comes back through resume.
                    savedState = consumer
                    label = 1
                    val receivers = BufferedQueue.RECEIVERS
                    val segmentOffset = BufferedQueue.RECEIVE_SEGMENT_OFFSET
                    var segment = UnsafeAccess.UNSAFE.getObjectVolatile(queue, segmentOffset) as QueueSegment
                    while (!queue.isClosedForReceive()) {
                        // Each attempt claims the next cell position. For a segment size of 32,
                        // position 70 maps to segment 2, cell 6.
                        val position = receivers.getAndIncrement(queue)
                        val segmentSize = QueueSymbols.SEGMENT_SIZE
                        val segmentId = position / segmentSize
                        val cellIndex = (position % segmentSize).toInt()
                        if (segment.id != segmentId) {
                            // When no segment is found, the loop takes a new position, after
                            // checking again whether the queue is closed.
                            segment = queue.findReceiveSegment(segmentId, segment) ?: continue
                        }
                        var element = queue.updateCellReceive(segment, cellIndex, position, null)
                        // With no waiter passed, the cell update is not expected to return
                        // SUSPEND, so this is treated as illegal.
                        if (element === QueueSymbols.SUSPEND) {
                            Errors.illegalState("unexpected")
                            return null
                        }
                        // A FAILED cell gives no element, so the loop claims the next position,
                        // first cleaning earlier segments if senders have already passed this
                        // position.
                        if (element === QueueSymbols.FAILED) {
                            if (position < queue.sendersCount()) {
                                segment.cleanPrev()
                            }
                            continue
                        }
                        if (element === QueueSymbols.SUSPEND_NO_WAITER) {
                            // No element is ready, so a cancellable continuation built from this
                            // coroutine retries the same cell as a waiter.
                            val waiter = CancellableSupport.orCreateCancellable(ContinuationIntrinsics.intercepted(this))
                            try {
                                val retried = queue.updateCellReceive(segment, cellIndex, position, waiter)
                                if (retried === QueueSymbols.SUSPEND) {
                                    // The waiter is now parked in the cell, and cancellation is
                                    // tied to that segment and index.
                                    waiter.invokeOnCancellation(segment, cellIndex)
                                } else if (retried === QueueSymbols.FAILED) {
                                    if (position < queue.sendersCount()) {
                                        segment.cleanPrev()
                                    }
                                    // The cell failed even with a waiter, so claiming restarts
                                    // from the queue's current receive segment with the same
                                    // waiter, until the waiter is parked, given an element, or
                                    // failed with the close exception.
                                    var retrySegment =
                                        UnsafeAccess.UNSAFE.getObjectVolatile(queue, segmentOffset) as QueueSegment
                                    while (true) {
                                        if (queue.isClosedForReceive()) {
                                            val closedError = queue.receiveException()
                                            waiter.resumeWith(OutcomeFailure(closedError))
                                            break
                                        }
                                        val retryPosition = receivers.getAndIncrement(queue)
                                        val retrySize = QueueSymbols.SEGMENT_SIZE
                                        val retryId = retryPosition / retrySize
                                        val retryIndex = (retryPosition % retrySize).toInt()
                                        val cellSegment: QueueSegment
                                        if (retrySegment.id != retryId) {
                                            cellSegment = queue.findReceiveSegment(retryId, retrySegment) ?: continue
                                        } else {
                                            cellSegment = retrySegment
                                        }
                                        val cellValue = queue.updateCellReceive(cellSegment, retryIndex, retryPosition, waiter)
                                        if (cellValue === QueueSymbols.SUSPEND) {
                                            waiter.invokeOnCancellation(cellSegment, retryIndex)
                                            break
                                        }
                                        if (cellValue === QueueSymbols.FAILED) {
                                            if (retryPosition < queue.sendersCount()) {
                                                cellSegment.cleanPrev()
                                            }
                                            retrySegment = cellSegment
                                            continue
                                        }
                                        if (cellValue === QueueSymbols.SUSPEND_NO_WAITER) {
                                            // A waiter is already installed, so a no-waiter result
                                            // cannot be handled here.
                                            throw IllegalStateException("unexpected")
                                        }
                                        cellSegment.cleanPrev()
                                        waiter.resume(cellValue, null)
                                        break
                                    }
                                } else {
                                    segment.cleanPrev()
                                    // The retry found an element at once, so the waiter resumes
                                    // with it without parking.
                                    waiter.resume(retried, null)
                                }
                            } catch (e: Throwable) {
                                // If anything throws, the claimed waiter is released before the
                                // exception propagates.
                                waiter.releaseClaimed()
                                throw e
                            }
                            // This gives either the element or COROUTINE_SUSPENDED, and in the
                            // suspended case resume later gets the element at label 1.
                            element = waiter.getResult()
                        } else {
                            segment.cleanPrev()
                        }
                        if (element === suspended) {
                            return suspended
                        }
                        savedState = null
                        // Clearing savedState and setting label 2 before the call means a
                        // suspended consumer resumes straight at the counter step.
                        label = 2
                        if (consumer.invoke(element, this) === suspended) {
                            return suspended
                        }
                        if (remaining.decrementAndGet() == 0) {
                            return UnitValue.INSTANCE
                        }
                        continue@messages
                    }
                    // The loop only ends when the queue is closed for receive, and then the
                    // queue's receive exception is thrown.
                    val closedError = queue.receiveException()
                    StackTraceFlags.mode
                    throw closedError
                }
            }
            2 -> {
                val dataStore = target as ItemSource
                val labelValue = label.toInt()
                if (labelValue == 0) {
                    UserConfigTableHelper.throwOnFailure(outcome)
                    val message = savedState as ItemState
                    // An ActiveState message triggers a read when the store is in its initial
                    // state, or when it failed with the same state the message carries. A
                    // different failed state, a data state or any other non-closed state returns
                    // without reading, and a closed state is illegal.
                    if (message is ActiveState) {
                        // Label 1 is set before the possible read so that a suspended readAndInit
                        // resumes at the shared label 1 and 2 branch.
                        label = 1
                        val state = dataStore.stateFlow.current() as StoreState
                        var readResult: Any?
                        if (state !is DataState) {
                            if (state is FailedState) {
                                if (state !== message.lastState) {
                                    readResult = UnitValue.INSTANCE
                                } else {
                                    readResult = dataStore.readAndInit(this)
                                    if (readResult !== suspended) {
                                        readResult = UnitValue.INSTANCE
                                    }
                                }
                            } else if (state == InitialState.INSTANCE) {
                                readResult = dataStore.readAndInit(this)
                                if (readResult !== suspended) {
                                    readResult = UnitValue.INSTANCE
                                }
                            } else {
                                if (state is ClosedState) {
                                    Errors.illegalState("Can't read in final state.")
                                    return null
                                }
                                readResult = UnitValue.INSTANCE
                            }
                        } else {
                            readResult = UnitValue.INSTANCE
                        }
                        if (readResult !== suspended) {
                            return UnitValue.INSTANCE
                        }
                    } else {
                        // Messages that are neither active nor change messages are ignored and
                        // return unit; a change message is applied with label 2.
                        if (message !is ChangeState) {
                            return UnitValue.INSTANCE
                        }
                        label = 2
                        if (dataStore.applyUpdate(message, this) !== suspended) {
                            return UnitValue.INSTANCE
                        }
                    }
                    // This is reached only when readAndInit or applyUpdate suspended.
                    return suspended
                }
                // Both resumption points only rethrow a failed outcome and finish with unit.
                if (labelValue == 1 || labelValue == 2) {
                    UserConfigTableHelper.throwOnFailure(outcome)
                    return UnitValue.INSTANCE
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
