package unnamed;

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Notes for the editor: a new note with the default colour and text size, and copies.
 */
public final class NoteFactory {
    private NoteFactory() {
    }

    /**
     * A new note (id -1) with its own uuid: the default note colour of the settings, else the
     * app's default colour, and the text size of the settings. The uuid is set here, so the copy
     * the editor compares against carries the same one and an untouched new note saves nothing.
     */
    public static UIModelNote createDefault(AppSettings settings) {
        UIModelNote note = new UIModelNote();
        note.uuid = UUID.randomUUID().toString();
        int color = settings.getNoteColor();
        note.color = color != -1 ? color : ColorUtils.defaultNoteColor();
        note.textSize = settings.getNoteTextSize();
        return note;
    }

    /**
     * A copy with its own attachment list, so adding to one note's attachments leaves the other's
     * as it is.
     */
    public static UIModelNote copyOf(UIModelNote note) {
        return new UIModelNote(note.id, note.uuid, note.title, note.content, note.createdDate, note.lastModifiedDate,
                note.color, note.textSize, note.isFavourite, note.isLocked, note.isArchived, note.isPinned, note.isTrash,
                note.isChecklist, note.isDeleteChecklistItemOnChecked, note.alarm, note.isReminderFired,
                note.recurrenceRule, note.categoryId, new ArrayList(note.attachments));
    }
}
