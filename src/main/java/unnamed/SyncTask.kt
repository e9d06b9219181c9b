package unnamed

import com.jalbevio.dnotes.DNApplication

/**
 * One auto-sync run as TaskCoroutine variant 3 runs it: the pro check, the Google account check,
 * the upload and [finishBackup], counting failed attempts in the preferences.
 */
class SyncTask(
    @JvmField val application: DNApplication,
    @JvmField val driveClient: GoogleDriveHelper,
    @JvmField val uploader: DriveUploader,
    @JvmField val preferenceReader: PrefsEditor,
    @JvmField val preferenceWriter: PrefsEditor
) {
    /**
     * Records the successful backup: its time (last_backup_date_auto_sync_drive, shown on the
     * backup screen), a cleared failed-attempt counter, and the next auto-sync one hour on.
     * Never suspends.
     */
    fun finishBackup(continuation: Any?): Any {
        val now = System.currentTimeMillis()
        preferenceWriter.editor
            .putLong("last_backup_date_auto_sync_drive", now)
            .remove("backup_google_drive_auto_failed_attempts")
            .apply()
        if (UserConfigTableHelper.setAutoSyncDate(application, now + 3600000L)) {
            UserConfigTableHelper.notifyBackupScheduled(application)
        }
        return Unit
    }
}
