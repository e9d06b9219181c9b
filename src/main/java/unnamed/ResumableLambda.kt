package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import java.util.Collections

object ResumableLambda {
    suspend fun <T> runBody(body: suspend (T) -> Any?, state: T): Any? = body(state)

    // Runs the transform and freezes the preferences it returns.
    suspend fun runAndMark(body: suspend (MutablePreferences) -> MutablePreferences, state: MutablePreferences): MutablePreferences {
        val r = body(state)
        r.frozen.set(true)
        return r
    }

    // Runs the transform on an unfrozen copy and returns that copy.
    suspend fun runOnCopy(body: suspend (MutablePreferences) -> Any?, state: MutablePreferences): MutablePreferences {
        // The new LinkedHashMap holds its own entries, so changes the body makes to the copy never
        // reach state's map.
        val copy = MutablePreferences(LinkedHashMap(Collections.unmodifiableMap(state.preferencesMap)), false)
        body(copy)
        return copy
    }
}
