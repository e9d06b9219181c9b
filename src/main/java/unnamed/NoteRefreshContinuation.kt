package unnamed

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote

/**
 * Loads the attachments of [newNote] and stores a copy of [note] that carries them in [presenter].
 */
suspend fun noteRefresh(presenter: AttachmentListViewModel, note: UIModelNote, newNote: UIModelNote) {
    // Attachments are loaded for newNote's uuid, while every other field below is copied from
    // note.
    val items = NoteAttachmentsLoader(newNote.uuid, 5).load()

    // Same note, only the attachments are replaced
    val copy = UIModelNote(
        id = note.id,
        uuid = note.uuid,
        title = note.title,
        content = note.content,
        createdDate = note.createdDate,
        lastModifiedDate = note.lastModifiedDate,
        color = note.color,
        textSize = note.textSize,
        isFavourite = note.isFavourite,
        isLocked = note.isLocked,
        isArchived = note.isArchived,
        isPinned = note.isPinned,
        isTrash = note.isTrash,
        isChecklist = note.isChecklist,
        isDeleteChecklistItemOnChecked = note.isDeleteChecklistItemOnChecked,
        alarm = note.alarm,
        isReminderFired = note.isReminderFired,
        recurrenceRule = note.recurrenceRule,
        categoryId = note.categoryId,
        attachments = items.toMutableList()
    )

    // The presenter receives a new object with its own attachment list, rather than a changed
    // note.
    presenter.note = copy
}
