package unnamed

import com.jalbevio.dnotes.db.JsonBackupImporter
import kotlinx.coroutines.runBlocking

/**
 * Uploads the database to the Drive file auto_sync.txt in the app data folder. A copy already on
 * Drive is merged into the database first (JsonBackupImporter keeps the newer rows), so notes
 * written on another device are kept.
 */
class DriveUploader(
    @JvmField val driveHelper: GoogleDriveHelper,
    @JvmField val importer: JsonBackupImporter
) {
    /**
     * Runs on the caller's thread and never suspends: returns a [SyncSuccess], or an
     * [CancelledFailure] with the first error.
     */
    fun upload(continuation: Any?): Any = try {
        runBlocking { uploadDatabase() }
    } catch (e: Exception) {
        CancelledFailure(e)
    }

    private suspend fun uploadDatabase(): SyncSuccess {
        val files = driveHelper.listFiles("appDataFolder", "name = 'auto_sync.txt' and trashed = false").getOrThrow()
        val fileId = files.files?.firstOrNull()?.id
        if (fileId != null) {
            val text = driveHelper.readFileText(fileId).getOrThrow()
            // Only a version 1 backup is merged; any other content is replaced by the upload.
            if (importer.detectJsonType(text) == JsonImportType.TYPE_JSON_VERSION_1) {
                importer.importInTransaction(importer.parseBackup(text))
            }
        }
        NoteBackupTask(driveHelper).performSync(SyncVersion(fileId, importer.exportJson())).getOrThrow()
        // Attachment files are not uploaded by this sync.
        return SyncSuccess(0)
    }
}
