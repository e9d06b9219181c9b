package unnamed

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DAttachment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The editor's refresh of a restored view model, started from Java through
 * CoroutineLauncher.launch: runs [noteRefresh]. The Continuation parameter is unused.
 */
class RestoreNoteTask(
    @JvmField val presenter: AttachmentListViewModel,
    @JvmField val note: UIModelNote,
    @JvmField val newNote: UIModelNote,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        noteRefresh(presenter, note, newNote)
        return Unit
    }
}

/**
 * The attachment rows whose note_uuid is the note's uuid, read on the IO dispatcher; rows that
 * cannot be read are left out.
 */
private suspend fun loadAttachments(noteUuid: String): List<DAttachment> = withContext(Dispatchers.IO) {
    val attachments = ArrayList<DAttachment>()
    ObjectUtils.getAppContext().contentResolver.query(
        NotesContentProvider.attachmentsUri, AttachmentTableHelper.PROJECTION, "note_uuid = ?", arrayOf(noteUuid), null
    )?.use { cursor ->
        while (cursor.moveToNext()) {
            AttachmentTableHelper.cursorToAttachment(cursor)?.let { attachments.add(it) }
        }
    }
    attachments
}

/**
 * Loads the attachments of [newNote] and stores a copy of [note] that carries them in [presenter].
 */
suspend fun noteRefresh(presenter: AttachmentListViewModel, note: UIModelNote, newNote: UIModelNote) {
    // Attachments are loaded for newNote's uuid, while every other field below is copied from
    // note.
    val items = loadAttachments(newNote.uuid)

    // Same note, only the attachments are replaced
    val copy = UIModelNote(
        note.id,
        note.uuid,
        note.title,
        note.content,
        note.createdDate,
        note.lastModifiedDate,
        note.color,
        note.textSize,
        note.isFavourite,
        note.isLocked,
        note.isArchived,
        note.isPinned,
        note.isTrash,
        note.isChecklist,
        note.isDeleteChecklistItemOnChecked,
        note.alarm,
        note.isReminderFired,
        note.recurrenceRule,
        note.categoryId,
        items.toMutableList()
    )

    // The presenter receives a new object with its own attachment list, rather than a changed
    // note.
    presenter.note = copy
}
