package unnamed

import android.net.Uri
import com.jalbevio.dnotes.db.JsonBackupImporter
import com.jalbevio.dnotes.model.DAttachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.Pair
import kotlin.Result

/**
 * Folds [initial] through [items]. The element type is never instantiated,
 * so any element ends the call with an exception.
 */
suspend fun processAwaits(initial: Any?, items: List<*>, out: MutableList<suspend () -> Unit>): Any? {
    for (item in items) {
        // Any element throws, with null giving NullPointerException; only an empty list returns
        // initial, and out is never touched.
        if (item == null) throw NullPointerException()
        throw ClassCastException()
    }
    return initial
}

/**
 * Loads all [uris] concurrently, splits the results into attachments and
 * failures and hands them over on the main thread.
 */
suspend fun downloadAll(
    scope: CoroutineScope,
    uris: List<Uri>,
    source: ObjectHolder,
    transformer: (List<DAttachment>) -> Unit,
    second: (List<Pair<Uri, Throwable>>) -> Unit
) {
    // Launch a deferred coroutine per URI
    val deferred = uris.map { uri ->
        scope.async { downloadAttachment(uri, source) }
    }

    // Per-URI errors reach failures only when carried in the returned Result; a thrown exception
    // fails awaitAll.
    val results = deferred.awaitAll()

    val attachments = results.mapNotNull { it.second.getOrNull() }
    val failures = results.mapNotNull { (uri, result) ->
        result.exceptionOrNull()?.let { uri to it }
    }

    // An empty uris list stops here, so neither callback runs.
    if (attachments.isEmpty() && failures.isEmpty()) return

    // Both callbacks run on the main thread, attachments first.
    withContext(Dispatchers.Main) {
        transformer(attachments)
        second(failures)
    }
}

/**
 * Copies one picked uri into the attachments directory as a new attachment; a failure is kept in
 * the Result beside its uri.
 */
private fun downloadAttachment(uri: Uri, source: ObjectHolder): Pair<Uri, Result<DAttachment>> =
    uri to runCatching {
        AttachmentTableHelper.createAttachmentFromUri(uri) ?: throw IllegalStateException("Cannot create attachment from $uri")
    }

/**
 * Finds the manual backup file in a folder, parses the database and imports it.
 * Also restores the shared preferences and the "files" directory if present.
 */
suspend fun restoreBackup(
    helper: NoteSyncHelper,
    scope: CoroutineScope,
    folder: DocumentEntry
) {
    val parser = helper.third as JsonBackupImporter
    require(folder.isDirectory) { "Document file argument must be a directory" }

    val files = folder.listFiles()

    // Find manual backup file (manual_backup.txt or any text file with TYPE_JSON_VERSION_1)
    var backupFile = files.firstOrNull { it.isFile && it.name == "manual_backup.txt" }
    // Fallback: any plain-text file whose content parses as version 1; read or parse errors count
    // as no match.
    if (backupFile == null) {
        backupFile = files.firstOrNull { file ->
            file.isFile && file.type == "text/plain" &&
                runCatching {
                    parser.detectJsonType(helper.readAttachmentText(file)) == JsonImportType.TYPE_JSON_VERSION_1
                }.getOrDefault(false)
        }
        if (backupFile == null) {
            throw IllegalStateException("No database text file found")
        }
    }

    // Parse the database
    val content = helper.readAttachmentText(backupFile)
    // A file found by name is checked here as well.
    require(parser.detectJsonType(content) == JsonImportType.TYPE_JSON_VERSION_1) { "Unsupported backup database" }
    val dbData = parser.parseBackup(content)

    // Find and read shared preferences file
    val prefsFile = files.firstOrNull {
        it.isFile && it.name == AttachmentTableHelper.getSharedPrefsFile().name
    }
    val prefsContent = prefsFile?.let { helper.readAttachmentText(it) }

    // Restore the "files" directory if present
    val filesDir = files.firstOrNull { it.isDirectory && it.name == "files" }
    if (filesDir != null) {
        // Files are restored before the import, so a later failure leaves them in place.
        helper.restoreAttachmentFiles(filesDir, AttachmentTableHelper.getAttachmentsDir())
    }

    // Import into database
    scope.coroutineContext.ensureActive()
    // Cancellation is checked only once, just before the import.
    parser.importInTransaction(dbData)

    // Write shared preferences if available
    if (prefsContent != null) {
        // This runs after the import, so a failed write throws with the database already replaced.
        if (!AttachmentTableHelper.writeStringToFile(AttachmentTableHelper.getSharedPrefsFile(), prefsContent)) {
            throw IllegalStateException("Cannot restore preferences")
        }
    }

    (helper.coordinator as ReportCoordinator).setupDatabaseTables()
}
