package unnamed

import android.content.Context
import com.jalbevio.dnotes.DNApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Work after a reboot, which clears every AlarmManager alarm: re-arms the alarms of the notes with
 * a pending reminder (and the pinned-note notifications) through ReportCoordinator.rescheduleAlarms.
 */
class BootRestoreTask(
    @JvmField val context: Context,
    @JvmField val completion: Any?,
    @JvmField val kind: Byte
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val application = context.applicationContext as DNApplication
        ReportCoordinator(application, null, null, null, null, null).rescheduleAlarms()
        return Unit
    }
}
