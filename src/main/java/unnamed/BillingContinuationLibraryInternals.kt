package unnamed
import android.app.Activity
import android.net.Uri
import android.view.InputEvent
import androidx.work.CoroutineWorker
import com.android.billingclient.api.BillingFlowParams
import com.jalbevio.dnotes.DNApplication
import com.jalbevio.dnotes.model.DAttachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Library code that R8 merged into BillingContinuation as its kinds 2, 3, 6 and 7 (flow emission,
 * WorkManager's foreground info and constraint tracking, ads measurement). Nothing in the app
 * constructs these kinds; they are kept here, out of the build.
 */
class BillingContinuationLibraryInternals(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) {
    // BillingContinuation.invoke dispatched them as:
    //  2 -> emitProducedValues(scope)
    //  3 -> provideForegroundInfo()
    //  6 -> registerMeasurementSource()
    //  else -> trackConstraints()

    private suspend fun emitProducedValues(scope: CoroutineScope): Any? {
        val collector = second as ValueCollector
        val channel = (third as ChannelProducer).produce(scope)
        emitFromChannel(collector, channel, true)
        return Unit
    }

    private suspend fun provideForegroundInfo(): Any? {
        val future = second as WorkFuture
        val worker = third as CoroutineWorker
        val foregroundInfo = worker.getForegroundInfo()
        future.delegate.set(foregroundInfo)
        return Unit
    }

    private suspend fun registerMeasurementSource(): Any? {
        val manager = (first as MeasurementFutures).manager
        manager.registerSource(second as Uri, third as InputEvent)
        return Unit
    }

    /**
     * Sources that do not match spec are dropped. Each remaining source becomes a callback flow;
     * -2 is Channel.BUFFERED, and a full buffer suspends the sender.
     */
    private suspend fun trackConstraints(): Any? {
        val spec = second as TrackedSpec
        val holder = first as ValueHolder
        val flows = (holder.value as List<*>)
            .filter { (it as ConstraintSource).matches(spec) }
            .map {
                val source = it as ConstraintSource
                CallbackChannelFlow(
                    SourceTrackingLambda(source, null, 5.toByte()),
                    EmptyCoroutineContext,
                    -2,
                    BufferOverflow.SUSPEND
                )
            }
        // DistinctFlow passes the combined value on only when it changes, so the listener does not
        // see repeats.
        val combined = DistinctFlow(CombinedFlow(flows.toList().toTypedArray(), 1.toByte()))
        val listener = third as ConstraintListener
        combined.collect(ConstraintCollector(listener, spec))
        return Unit
    }

    // Kind 5 (`5 -> prepareAttachment()`): nothing in the app constructs it, and the view-model
    // members it calls (prepare, AttachmentReady) exist nowhere.
    private suspend fun prepareAttachment(): Any? {
        val viewModel = second as AttachmentListViewModel
        val events = viewModel.events
        val attachment = third as DAttachment
        // Wrapped in OneTimeEvent so the prepared attachment is handled once, not on every
        // re-observation.
        val prepared = viewModel.prepare(attachment)
        events.post(OneTimeEvent(AttachmentReady(prepared)))
        return Unit
    }
}
