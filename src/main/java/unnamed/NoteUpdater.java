/*
 * Applies note changes for a NoteSyncHelper. As an ItemConsumer it sets the is_trash column, to 1
 * for kind 0 and to 0 for any other kind, passes the values to updateLastModified and refreshes
 * the main screen. As an IntListener it writes a new font size to each note in owner.third,
 * whatever the kind.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.Iterator;

public final class NoteUpdater implements ItemConsumer, IntListener {
    public final byte kind;
    public final NoteSyncHelper owner;

    public NoteUpdater(NoteSyncHelper noteSyncHelper, byte b) {
        this.kind = b;
        this.owner = noteSyncHelper;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.kind;
        NoteSyncHelper noteSyncHelper = this.owner;
        Void result = (Void) obj;
        switch (b) {
            case 0:
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_trash", (Integer) 1);
                noteSyncHelper.updateLastModified(contentValues);
                noteSyncHelper.refreshMainScreen();
                return;
            default:
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("is_trash", (Integer) 0);
                noteSyncHelper.updateLastModified(contentValues2);
                noteSyncHelper.refreshMainScreen();
                return;
        }
    }

    @Override
    public final void onChanged(int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("font_size", Integer.valueOf(i));
        NoteSyncHelper noteSyncHelper = this.owner;
        // Runs one update per note, each selected by its id: a size of 18 with notes 4 and 9 gives
        // two updates, with "_id = 4" and "_id = 9".
        Iterator noteIterator = (Iterator) IterableStream.of((ArrayList) noteSyncHelper.third).iterator;
        while (noteIterator.hasNext()) {
            DNote dNote = (DNote) noteIterator.next();
            CoroutineLauncher.updateNotes((Context) noteSyncHelper.first, "_id = " + dNote.getId(), contentValues);
        }
    }
}
