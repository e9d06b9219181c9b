package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Reads and writes notes through the content provider, and launches coroutines from Java.
 */
public final class CoroutineLauncher {
    /**
     * Every column of the note table; the provider accepts no other column in a notes projection.
     */
    public static final String[] NOTE_COLUMNS = new String[] {
            "_id", "title", "content", "created_date", "color", "font_size", "last_modified_date",
            "is_favourite", "is_locked", "is_checklist", "alarm", "is_reminder_fired", "recurrence_rule",
            "is_trash", "is_archive", "category_uuid", "is_pinned", "uuid", "is_delete_checklist_item_on_checked"
    };

    private CoroutineLauncher() {
    }

    /**
     * Kotlin's launch with its default arguments: bit 1 of defaults drops the context, the start is
     * always the default one.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext launchContext = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, launchContext, CoroutineStart.DEFAULT, block);
    }

    /**
     * Number of rows updated.
     */
    public static int updateNotes(Context context, String where, ContentValues values) {
        return context.getContentResolver().update(NotesContentProvider.notesUri, values, where, null);
    }

    /**
     * Number of notes that match the selection, 0 when the query fails.
     */
    public static int countNotes(Context context, String where) {
        Cursor cursor = context.getContentResolver().query(NotesContentProvider.notesUri, new String[] {"_id"}, where, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * The note with this row id, or a new note (id -1) when there is none.
     */
    public static DNote getNote(Context context, int id) {
        return queryNote(context, "_id = ?", String.valueOf(id));
    }

    /**
     * The note with this uuid, given bare or in single quotes as its callers quote it, or a new note
     * (id -1) when there is none.
     */
    public static DNote findNote(String uuid) {
        String bare = uuid.length() > 1 && uuid.startsWith("'") && uuid.endsWith("'") ? uuid.substring(1, uuid.length() - 1) : uuid;
        return queryNote(ObjectUtils.getAppContext(), "uuid = ?", bare);
    }

    public static boolean isNoteLocked(Context context, Integer id) {
        return getNote(context, id).getLocked() == 1;
    }

    /**
     * Uuids of the notes in the trash: their pinned shortcuts are disabled.
     */
    public static java.util.ArrayList<String> getExcludedNoteUuids() {
        return NoteQueries.getNoteUuids("is_trash = 1");
    }

    /**
     * Posts again the notification of every note pinned as a notification that is not in the
     * trash (notifications do not survive a restart of the device).
     */
    public static void refreshPinnedNotes(Context context) {
        Cursor cursor = context.getContentResolver().query(NotesContentProvider.notesUri, NOTE_COLUMNS,
                "is_pinned = ? AND is_trash = ?", new String[] {"1", "0"}, null);
        if (cursor == null) {
            return;
        }
        try {
            NoteNotifier notifier = AppComponentProvider.get(context).noteNotifier();
            while (cursor.moveToNext()) {
                notifier.showPinnedNote(toNote(cursor));
            }
        } finally {
            cursor.close();
        }
    }

    private static DNote queryNote(Context context, String selection, String argument) {
        Cursor cursor = context.getContentResolver().query(NotesContentProvider.notesUri, NOTE_COLUMNS, selection,
                new String[] {argument}, null);
        if (cursor == null) {
            return new DNote();
        }
        try {
            return cursor.moveToFirst() ? toNote(cursor) : new DNote();
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the note through the provider; the new row id, or -1 when the insert failed.
     */
    public static int insertNote(DNote note) {
        android.net.Uri uri = ObjectUtils.getAppContext().getContentResolver().insert(NotesContentProvider.notesUri, toContentValues(note));
        if (uri == null || uri.getLastPathSegment() == null) {
            return -1;
        }
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * Writes every column of the note to the rows the selection names; true when a row changed.
     */
    public static boolean updateNote(DNote note, String where) {
        return ObjectUtils.getAppContext().getContentResolver().update(NotesContentProvider.notesUri, toContentValues(note), where, null) > 0;
    }

    /**
     * Every column of NOTE_COLUMNS but the row id.
     */
    public static ContentValues toContentValues(DNote note) {
        ContentValues values = new ContentValues();
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        values.put("created_date", note.getCreatedDate());
        values.put("color", note.getColor());
        values.put("font_size", note.getFontSize());
        values.put("last_modified_date", note.getLastModifiedDate());
        values.put("is_favourite", note.getFavourite());
        values.put("is_locked", note.getLocked());
        values.put("is_checklist", note.getChecklist());
        values.put("alarm", note.getAlarm());
        values.put("is_reminder_fired", note.getReminderFired());
        values.put("recurrence_rule", note.getRecurrenceRule());
        values.put("is_trash", note.getTrash());
        values.put("is_archive", note.getArchive());
        values.put("category_uuid", note.getCategoryId());
        values.put("is_pinned", note.getPinned());
        values.put("uuid", note.getUuid());
        values.put("is_delete_checklist_item_on_checked", note.getDeleteChecklistItemOnChecked());
        return values;
    }

    /**
     * A note from the current row of a cursor over NOTE_COLUMNS.
     */
    public static DNote toNote(Cursor cursor) {
        DNote note = new DNote();
        note.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        note.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        note.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        note.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("created_date")));
        note.setColor(cursor.getInt(cursor.getColumnIndexOrThrow("color")));
        note.setFontSize(cursor.getInt(cursor.getColumnIndexOrThrow("font_size")));
        note.setLastModifiedDate(cursor.getString(cursor.getColumnIndexOrThrow("last_modified_date")));
        note.setFavourite(cursor.getInt(cursor.getColumnIndexOrThrow("is_favourite")));
        note.setLocked(cursor.getInt(cursor.getColumnIndexOrThrow("is_locked")));
        note.setChecklist(cursor.getInt(cursor.getColumnIndexOrThrow("is_checklist")));
        note.setAlarm(cursor.getLong(cursor.getColumnIndexOrThrow("alarm")));
        note.setReminderFired(cursor.getInt(cursor.getColumnIndexOrThrow("is_reminder_fired")));
        note.setRecurrenceRule(cursor.getInt(cursor.getColumnIndexOrThrow("recurrence_rule")));
        note.setTrash(cursor.getInt(cursor.getColumnIndexOrThrow("is_trash")));
        note.setArchive(cursor.getInt(cursor.getColumnIndexOrThrow("is_archive")));
        note.setCategoryId(cursor.getString(cursor.getColumnIndexOrThrow("category_uuid")));
        note.setPinned(cursor.getInt(cursor.getColumnIndexOrThrow("is_pinned")));
        note.setUuid(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
        note.setDeleteChecklistItemOnChecked(cursor.getInt(cursor.getColumnIndexOrThrow("is_delete_checklist_item_on_checked")));
        return note;
    }
}
