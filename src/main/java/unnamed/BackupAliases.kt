package unnamed

import android.content.SharedPreferences
import androidx.documentfile.provider.DocumentFile
import dalvik.system.ZipPathValidator

// Names the backup and auto-sync code gives to classes that stand elsewhere under their fullest
// name.

/** NoteBackupTask's Drive target: the Google Drive manager. */
typealias DriveService = GoogleDriveHelper

/** SyncTask reads and writes its failed-attempt counter in the app's preferences. */
typealias PreferenceReader = PrefsEditor
typealias PreferenceWriter = PrefsEditor

/** An auto-sync that WorkManager runs again. */
typealias RetryFailure = Retry

/** A restored backup folder or file. */
typealias DocumentEntry = DocumentFile

/** The default SharedPreferences a PrefsEditor reads. */
val PrefsEditor.preferences: SharedPreferences
    get() = prefs

/** dalvik's zip path validation (Android 14 and later), as NoteBackupTask installs it. */
object ZipPathValidation {
    fun install(callback: ZipPathValidator.Callback) {
        ZipPathValidator.setCallback(callback)
    }
}

/** Accepts every zip entry name: NoteBackupTask.restoreBackup checks each entry's path itself. */
class ZipPathCallback : ZipPathValidator.Callback
