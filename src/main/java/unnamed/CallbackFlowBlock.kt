package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope

/**
 * Channel flow whose [block] has to close the channel itself before it returns.
 *
 * @property block the body of the flow
 */
class CallbackFlowBlock<T>(
    @JvmField val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : DrawableLoader<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) {
        block(scope)
        // The block must close the channel itself, as with awaitClose; returning while it is still
        // open throws, so a listener cannot outlive cancellation.
        if (scope.isClosedForSend) return
        throw IllegalStateException("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                "See callbackFlow API documentation for the details.")
    }

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
