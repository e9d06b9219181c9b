/*
 * Combines several flows into one stream of batches. Each flow is collected in its own coroutine
 * into a shared channel, and a receive loop keeps the latest value of each flow. Once every flow
 * has emitted, each drained round passes a copy of those values to transform, which emits through
 * collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects all flows in parallel and keeps the latest value of each one.
 * Once every flow has emitted at least once, each new batch of values is passed to [transform].
 */
class FlowMerger(
    val flows: Array<Flow<Any?>>,
    val arrayFactory: FlowArrayFactory,
    val transform: SessionRecovery,
    val collector: FlowCollector<Any?>
) {

    private companion object {
        val UNINITIALIZED: Any = Any()
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val size = flows.size
        // With no flows the call returns at once and emits nothing.
        if (size == 0) return

        val latestValues = arrayOfNulls<Any?>(size)
        // UNINITIALIZED marks empty slots, because null is a valid flow value.
        latestValues.fill(UNINITIALIZED, 0, size)
        val resultChannel: Channel<IndexedValue<Any?>> = Channel(size)
        val nonClosed = AtomicInteger(size)
        for (index in 0 until size) {
            scope.launch {
                try {
                    flows[index].collect { value -> resultChannel.send(IndexedValue(index, value)) }
                } finally {
                    // The last collector to finish, normally or not, closes the channel, which
                    // ends the loop below.
                    if (nonClosed.decrementAndGet() == 0) {
                        resultChannel.close()
                    }
                }
            }
        }

        val lastReceivedEpoch = ByteArray(size)
        var remainingAbsentValues = size
        // Round counter; each round drains what is buffered and ends with at most one transform
        // call.
        var currentEpoch: Byte = 0

        while (true) {
            ++currentEpoch
            // Suspends for the first value of a round; a closed channel exits the loop.
            var element = resultChannel.receiveCatching().getOrNull() ?: break
            // Drain everything already buffered, but stop at a second value of the same flow
            while (true) {
                val index = element.index
                val previous = latestValues[index]
                latestValues[index] = element.value
                if (previous === UNINITIALIZED) {
                    remainingAbsentValues--
                }
                // The value is stored before this check, so with A1, B1, A2 buffered the round
                // ends holding A2 and B1, and A1 is never passed on.
                if (lastReceivedEpoch[index] == currentEpoch) break
                lastReceivedEpoch[index] = currentEpoch
                element = resultChannel.tryReceive().getOrNull() ?: break
            }

            // Until every flow has a value, rounds only fill slots.
            if (remainingAbsentValues == 0) {
                @Suppress("UNCHECKED_CAST")
                val results = arrayOfNulls<MergedValue>((arrayFactory.flows as Array<Flow<*>>).size)
                @Suppress("UNCHECKED_CAST")
                latestValues.copyInto(results as Array<Any?>)
                transform(collector, results)
            }
        }
    }
}
