package unnamed;

import com.jalbevio.dnotes.model.DNote;

/**
 * The note table writes of the JSON backup import (CoroutineLauncher's).
 */
public final class NoteTableHelper {
    private NoteTableHelper() {
    }

    public static int insertNote(DNote note) {
        return CoroutineLauncher.insertNote(note);
    }

    public static boolean updateNote(DNote note, String where) {
        return CoroutineLauncher.updateNote(note, where);
    }
}
