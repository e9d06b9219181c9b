package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Moved unchanged from NoteEditorCoroutine.kt (R8 had merged this backup flow into it).

suspend fun backupRestoreFlow(helper: BackupRestoreHelper, items: List<*>, listener: BackupListener, errorListener: BackupListener) {
    // A storage that is not a BackupStorage throws ClassCastException here, before any restore
    // starts.
    val storage = helper.storage as BackupStorage
    // The caller suspends until every item has been restored on the IO dispatcher.
    withContext(Dispatchers.IO) {
        restoreItems(items, storage, listener, errorListener)
    }
}
