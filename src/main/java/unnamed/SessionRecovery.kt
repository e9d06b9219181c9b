package unnamed

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow step with two modes: mode 0 logs a failed read of the stored session data and emits
 * fresh session data, any other mode emits the first value that differs from the default.
 */
class SessionRecovery(
    private val mode: Byte
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (mode.toInt()) {
            0 -> {
                // In mode 0 the value must be a Throwable, otherwise the cast throws.
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", value as Throwable)
                collector.emit(SessionData(true))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val values = value as Array<MergedValue?>
                // Checks in array order; an empty array or one with only defaults emits DEFAULT.
                val firstChanged = values.firstOrNull { it != MergedValues.DEFAULT }
                collector.emit(firstChanged ?: MergedValues.DEFAULT)
            }
        }
    }
}
