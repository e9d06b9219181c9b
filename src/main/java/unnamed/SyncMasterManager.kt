package unnamed

import com.jalbevio.dnotes.DNApplication

/**
 * Runs one auto-sync for the worker. AutoSyncWorker sets every field before calling [sync].
 */
class SyncMasterManager {
    @JvmField
    var application: DNApplication? = null
    @JvmField
    var dataSource: SyncDataSource? = null
    @JvmField
    var preferences: PrefsEditor? = null
    @JvmField
    var statePreferences: PrefsEditor? = null

    /**
     * Uploads through the app's Google Drive manager; the outcome tells the worker whether to
     * succeed, fail or retry.
     */
    fun sync(): SyncOutcome {
        val application = application!!
        val driveManager = AppComponentProvider.get(application).googleDriveManagerProvider.get() as GoogleDriveHelper
        val task = SyncTask(application, driveManager, DriveUploader(driveManager, dataSource!!.backupImporter), preferences!!, statePreferences!!)
        return TaskCoroutine(task, null, 3).resume(Unit) as SyncOutcome
    }
}
