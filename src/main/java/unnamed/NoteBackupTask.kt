/*
 * Builds and restores zip backups, uploads a sync text file to Drive, and empties the note trash.
 * Each constructor stores a `type` tag and a `target`. Each method casts `target` to the receiver
 * it needs: NoteQueryBuilder for restore, GoogleDriveHelper for sync, and TrashListFragment for
 * the trash. Restore checks every archive entry before it writes anything. Sync picks update or
 * create from `fileId`. `run()` deletes the trash, and `onActionItemClicked` reports a Boolean
 * outcome to the user.
 */
package unnamed

import android.database.SQLException
import android.net.Uri
import android.os.Build

import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DAttachment
import com.jalbevio.dnotes.model.DNote
import com.jalbevio.dnotes.service.NoteAlarmReceiver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Result

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import np.NPFog

class NoteBackupTask {
  /**
   * Tag chosen by the constructor: 20 for PrefsEditor, 17 for DAttachment, 13 for DriveService and
   * 19 for NoteQueryBuilder, or passed in explicitly. No method in this class branches on it.
   */
  @JvmField
  val type: Byte
  @JvmField
  var target: Any? = null

  constructor(type: Byte) {
    this.type = type
  }

  constructor(preferences: PrefsEditor) {
    type = 20
    target = preferences
  }

  constructor(attachment: DAttachment) {
    type = 17
    target = attachment
  }

  constructor(driveService: DriveService) {
    type = 13
    target = driveService
  }

  constructor(target: Any?, type: Byte) {
    this.type = type
    this.target = target
  }

  constructor(fileWriter: NoteQueryBuilder) {
    type = 19
    target = fileWriter
    // On API 34 and higher, this installs a ZipPathCallback through ZipPathValidation when the
    // restore writer is set up.
    if (Build.VERSION.SDK_INT >= 34) {
      ZipPathValidation.install(ZipPathCallback())
    }
  }

  suspend fun runInBackground(): Any {
    // Calls invokeSuspend directly on a TaskCoroutine2 built with tag 2 and runs it on the IO
    // dispatcher, returning whatever it produces.
    return withContext(Dispatchers.IO) { TaskCoroutine2(this@NoteBackupTask, null, 2.toByte()).invokeSuspend(Unit) }
  }

  @Throws(IOException::class)
  fun restoreBackup(zip: File, target: File) {
    // Continues only if `target` is already a directory or can be created; otherwise the error at
    // the end throws IllegalStateException.
    if (target.isDirectory || target.mkdirs()) {
      val extractFile = target.canonicalFile.toPath()
      ZipFile(zip).use {
        // Every entry is resolved before anything is written, so a rejected archive leaves
        // `target` untouched. Canonical paths collapse "..": under /r, the entry "a/../../x"
        // becomes /x, fails startsWith, and require throws IllegalArgumentException.
        val entries = it.entries().asSequence().map { entry ->
          val file = File(target, entry.name).canonicalFile
          require(file.toPath().startsWith(extractFile))
          entry to file
        }.toList()
        // Two entries resolving to the same file would overwrite each other.
        if (entries.map { pair -> pair.second }.distinct().size != entries.size) {
          throw IllegalArgumentException("Duplicate archive paths")
        }
        // Directory entries only create folders. File entries go to writeStreamToFile, and a false
        // return becomes an IllegalStateException that names the entry.
        for ((entry, file) in entries) {
          if (entry.isDirectory) {
            if (!file.isDirectory && !file.mkdirs()) {
              error("Cannot create restore directory")
            }
            continue
          }
          it.getInputStream(entry).use { input ->
            check((this.target as NoteQueryBuilder).writeStreamToFile(file, input)) { "Cannot extract ${entry.name}" }
          }
        }
      }
      return
    }
    error("Cannot create restore directory")
  }

  /**
   * A non-null fileId means the Drive file already exists. runCatching turns any exception,
   * including the getOrThrow rethrows, into Result.failure.
   */
  suspend fun performSync(settings: SyncVersion): Result<Unit> = runCatching {
    if (settings.fileId != null) {
      updateSyncFile(settings)
    } else {
      createSyncFile(settings)
    }
  }

  fun onActionItemClicked(b: Any?) {
    // Result of the trash operation. Nothing happens once the fragment has lost its context.
    val res = b as Boolean
    (target as TrashListFragment).let {
      if (it.getContext() == null) return
      if (res) {
        SnackbarManager.INSTANCE.makeSnackbar(it.snackbarParent, R.string.trash_emptied, SnackbarDuration.SHORT)
        SnackbarManager.INSTANCE.showDelayed(0L)
        it.restartLoader()
        return
      }
      // Failure path: builds an error toast. If showing it throws, the exception is only logged.
      val context = it.requireHostContext()
      val message = it.getString(R.string.error)
      val toast = ToastManager.create(
        context,
        message,
        DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
        context.getColor(NPFog.d(2142890615)),
        context.getColor(NPFog.d(2142890648)),
        1,
        true,
        true
      )
      val errorMessage = "Could not show error toast with message '$message'"
      try {
        toast.show()
      } catch (e: Exception) {
        AppLog.error("ToastManager", errorMessage, e)
      }
    }
  }

  /** Empties the trash: cancels alarms, deletes the notes and, if enabled, their cloud copies. */
  fun run(): Any {
    val fragment = target as TrashListFragment
    if (fragment.getHostActivity() != null) {
      // Read before the delete at 177, which removes the rows that this same is_trash = 1 query
      // matches.
      val noteUuids = NoteQueries.getNoteUuids("is_trash = 1")
      val context = fragment.requireHostContext()
      val deleteFromCloud = fragment.deleteFromCloud
      AppLog.trace()
      AppLog.trace()
      val trashedUuids = NoteQueries.getNoteUuids("is_trash = 1")
      AttachmentCleaner(context).deleteForNotes(trashedUuids)
      AppLog.trace()
      val cursor = context.contentResolver
        .query(NotesContentProvider.notesUri, NoteQueries.ALARM_PROJECTION, "is_trash = 1", null, null)
      // One DNote is reused for every row, and only its id and alarm are set before each check.
      val note = DNote()
      val notifier = AppComponentProvider.get(context).appNotifier()
      // A null cursor or an SQLException skips alarm cancelling, but the notes are still deleted
      // below.
      if (cursor != null) {
        try {
          cursor.use {
            while (it.moveToNext()) {
              note.setId(it.getInt(it.getColumnIndex("_id")))
              note.setAlarm(it.getLong(it.getColumnIndex("alarm")))
              AppLog.trace()
              AppLog.trace()
              if (note.hasPendingAlarm()) {
                AppLog.trace()
                NoteAlarmReceiver.cancelAlarm(context.applicationContext, note.getId())
              }
              // Runs for every trashed note, whether or not it has a pending alarm.
              notifier.cancelNotification(note.getId())
            }
          }
        } catch (e: SQLException) {
          AppLog.error("NoteTableHelper", "Could not query database for notes with alarms set", e)
        }
      }
      context.contentResolver.delete(NotesContentProvider.notesUri, "is_trash = 1", null)
      AppLog.trace()
      if (deleteFromCloud) {
        // Elements that pass the CommonFunctions map and filter are cast to UUID and appended to
        // the notes marked for deletion.
        val iterator = LiteStream.of(trashedUuids)
          .map(CommonFunctions(3.toByte()))
          .filter(CommonFunctions(4.toByte()))
          .iterator as Iterator<*>
        while (iterator.hasNext()) {
          UserConfigTableHelper.appendUuid(iterator.next() as UUID, UserConfigTableHelper.getNotesMarkedForDeletion(context), AttachmentCallback(context, 2.toByte()))
        }
      }
      for (uuid in noteUuids) {
        // Each uuid is cast to String and quoted into the where clause.
        NoteDeleter.deleteWhere("note_uuid = '" + (uuid as String) + "'", fragment.deleteFromCloud)
      }
    }
    // Returns true even when there is no host activity and nothing was deleted.
    return true
  }

  suspend fun createSyncFile(settings: SyncVersion) {
    val fileName = "auto_sync.txt"
    val folderName = "appDataFolder"
    AppLog.trace()
    val databaseTextSyncFileCreatorResult =
      (target as GoogleDriveHelper).createFile(fileName, folderName, settings.contents)
    databaseTextSyncFileCreatorResult.exceptionOrNull()?.let {
      AppLog.error(
        "SyncUploadManagerImpl",
        "Could not create new database text file with name '$fileName' in $folderName",
        it
      )
    }
    databaseTextSyncFileCreatorResult.getOrThrow()
  }

  @Throws(IOException::class)
  fun makeBackupFile(backupDir: File, files: ArrayList<File>): File? {
    if (backupDir.isDirectory || backupDir.mkdirs()) {
      val backupFile = File(backupDir, "temp_backup.zip")
      FileOutputStream(backupFile).use { stream ->
        ZipOutputStream(stream).use { outputStream ->
          zipRecursively(outputStream, files, "", backupDir.canonicalFile)
        }
      }
      return backupFile
    }
    error("Cannot create backup directory")
  }

  suspend fun updateSyncFile(settings: SyncVersion) {
    val fileName = "auto_sync.txt"
    val folderName = "appDataFolder"
    AppLog.trace()
    val databaseTextSyncFileUpdaterResult =
      (target as GoogleDriveHelper).updateFile(settings.fileId!!, settings.contents)
    databaseTextSyncFileUpdaterResult.exceptionOrNull()?.let {
      AppLog.error(
        "SyncUploadManagerImpl",
        "Could not update contents of database text file with name '$fileName' in $folderName",
        it
      )
    }
    databaseTextSyncFileUpdaterResult.getOrThrow()
  }

  companion object {
    /** Adds the given files to the archive, descending into directories; the backup directory itself is skipped. */
    @JvmStatic
    @Throws(IOException::class)
    fun zipRecursively(
      outputStream: ZipOutputStream,
      files: List<File>,
      parentPath: String,
      canonicalBackupDirectory: File
    ) {
      for (file in files) {
        // Compared canonically, so a relative or symlinked path to the backup directory is skipped
        // too.
        if (file.canonicalFile == canonicalBackupDirectory) continue
        // Anything that is neither file nor directory, including a missing path, aborts the whole
        // archive.
        if (!file.isFile && !file.isDirectory) {
          error("Cannot read backup source: ${file.name}")
        }
        val entryName = if (parentPath.isEmpty()) file.name else "$parentPath/${file.name}"
        // A file notes.db inside folder "att" gives "att/notes.db", while the directory "att"
        // gives "att/". The trailing slash is what makes restoreBackup treat it as a directory.
        val zipEntryName = if (file.isDirectory) "$entryName/" else entryName
        val zipEntry = ZipEntry(zipEntryName).apply { time = file.lastModified() }
        outputStream.putNextEntry(zipEntry)
        if (file.isFile) {
          FileInputStream(file).use { inputStream ->
            inputStream.copyTo(outputStream)
          }
        }
        outputStream.closeEntry()
        // Files are done after their data is copied. Directories recurse with the slash-free name
        // as the prefix for their children.
        if (!file.isDirectory) continue
        val children = file.listFiles() ?: error("Cannot read attachment directory")
        zipRecursively(outputStream, children.toList(), entryName, canonicalBackupDirectory)
      }
    }
  }
}
