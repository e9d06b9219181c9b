package unnamed

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.DocumentFile
import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Results of the backup screen's launchers: kind 0 the document to export to, 1 the backup to
 * restore, 2 the Google sign-in screen (handled as request 0 of onActivityResult).
 */
class BackupActivityResultCallback(
    @JvmField val activity: BackupActivity,
    @JvmField val kind: Byte
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind.toInt()) {
            0 -> (result as Uri?)?.let { activity.startBackup(it) }
            1 -> (result as Uri?)?.let { startRestore(it) }
            else -> (result as ActivityResult).let { activity.onActivityResult(0, it.resultCode, it.data) }
        }
    }

    /**
     * Copies the chosen zip to the temp directory, unzips it (each entry must stay inside the
     * folder), restores it (BackupRestoreContinuation.restoreBackup) and restarts the app. Any
     * failure (a damaged zip, a foreign one without a version 1 database text) is reported and
     * nothing restarts.
     */
    private fun startRestore(uri: Uri) {
        val tracker = activity.backupCoordinator
        activity.setProgressVisible(true)
        activity.scope.launch(tracker.ioDispatcher) {
            val error = runCatching { restore(tracker, uri, this) }.exceptionOrNull()
            withContext(Dispatchers.Main) {
                activity.setProgressVisible(false)
                if (error == null) {
                    activity.restartApp()
                } else {
                    AppLog.error("BackupActivity", "Could not restore backup from $uri", error)
                    activity.showErrorToast(activity.getString(R.string.restore_failed))
                }
            }
        }
    }

    /**
     * The restore itself (what startRestore runs on the IO dispatcher): throws when the backup is
     * refused.
     */
    suspend fun restore(tracker: SelectionTracker, uri: Uri, scope: CoroutineScope) {
        val zip = File(tracker.tempDirectory, "restore.zip")
        val folder = File(tracker.tempDirectory, "restore")
        try {
            val input = tracker.contentResolver.openInputStream(uri) ?: error("Cannot open $uri")
            input.use { stream -> FileOutputStream(zip).use { stream.copyTo(it) } }
            folder.deleteRecursively()
            tracker.backupTask.restoreBackup(zip, folder)
            restoreBackup(tracker.exporter.helper, scope, DocumentFile.fromFile(folder))
        } finally {
            zip.delete()
            folder.deleteRecursively()
        }
    }
}
