package unnamed

import com.jalbevio.dnotes.DNApplication
import kotlinx.coroutines.coroutineScope

/**
 * The gate of the maintenance that the application runs at start: once per process (the first
 * start), the preference migrations and the periodic refresh (BillingContinuation kind 4).
 */
class MaintenanceTasks(private val application: DNApplication) {

    fun shouldRun(): Boolean = DNApplication.consumeFirstRun()

    suspend fun run() {
        coroutineScope { BillingContinuation(application).invoke(this) }
    }

    fun skip() {
        AppLog.debug()
    }
}
