package unnamed;

import android.database.Cursor;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import java.util.ArrayList;

/**
 * Note queries of the trash: its empty action and the shortcuts of trashed notes.
 */
public final class NoteQueries {
    /** The columns that tell whether a note has an alarm to cancel. */
    public static final String[] ALARM_PROJECTION = new String[] {"_id", "alarm"};

    private NoteQueries() {
    }

    /**
     * The uuids of the notes the selection matches.
     */
    public static ArrayList<String> getNoteUuids(String where) {
        ArrayList<String> uuids = new ArrayList<>();
        Cursor cursor = ObjectUtils.getAppContext().getContentResolver()
                .query(NotesContentProvider.notesUri, new String[] {"uuid"}, where, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    uuids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return uuids;
    }
}
