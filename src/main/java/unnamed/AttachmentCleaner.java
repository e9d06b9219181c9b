package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Clears what deleted notes leave outside the database: their pinned shortcuts (id = note uuid).
 */
public final class AttachmentCleaner {
    public final Context context;

    public AttachmentCleaner(Context context) {
        this.context = context;
    }

    public final void deleteForNotes(List noteUuids) {
        new ComponentHolder(this.context).disableShortcuts(noteUuids);
    }
}
