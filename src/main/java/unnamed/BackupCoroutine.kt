package unnamed

import android.net.Uri
import com.jalbevio.dnotes.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The backup screen's export, launched on the IO dispatcher: [backupManager] writes the backup to
 * [uri], then [callback] reports the outcome on the main thread.
 */
class BackupCoroutine(
    @JvmField val backupManager: SearchHost,
    @JvmField val activity: BackupActivity,
    @JvmField val uri: Uri,
    @JvmField val callback: BackupResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val error = runCatching { backupManager.exportBackup(activity.contentResolver, uri) }.exceptionOrNull()
        withContext(Dispatchers.Main) {
            callback.onResult(error)
        }
        return Unit
    }
}
