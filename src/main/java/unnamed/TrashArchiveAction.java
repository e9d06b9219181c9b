/*
 * A row action that takes the clicked View, writes a ContentValues update for one note selected by
 * its _id, and then restarts the host fragment's loader. When no context can be found, the update
 * is skipped but Unit is still returned.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

/**
 * kind 0 takes the note out of the trash. Any other kind takes it out of the archive. Both also
 * stamp last_modified_date and then reload the fragment's list.
 */
public final class TrashArchiveAction implements Transformer {
    public final byte kind;
    public final BaseFragment host;
    public final String lastModifiedDate;
    public final int id;

    public TrashArchiveAction(BaseFragment host, String lastModifiedDate, int id, byte kind) {
        this.kind = kind;
        this.host = host;
        this.lastModifiedDate = lastModifiedDate;
        this.id = id;
    }

    @Override
    public final Object transform(Object it) {
        byte kind = this.kind;
        Object unitSingleton = kotlin.Unit.INSTANCE;
        // noteId goes into the selection as "_id = " followed by the number, so only that row
        // matches. lastModifiedDate is stored exactly as it was passed in.
        int noteId = this.id;
        String date = this.lastModifiedDate;
        BaseFragment fragment = this.host;
        View view = (View) it;
        switch (kind) {
            case 0: {
                Context context;
                // The view's context is preferred, with the fragment's context as the fallback.
                // With neither, nothing is written and nothing is reloaded.
                if (view.getContext() != null) {
                    context = view.getContext();
                } else {
                    context = fragment.getContext();
                }
                if (context != null) {
                    ContentValues values = new ContentValues();
                    values.put("is_trash", Integer.valueOf(0));
                    values.put("last_modified_date", date);
                    CoroutineLauncher.updateNotes(context, "_id = " + noteId, values);
                    // restartLoader follows the updateNotes call so that the list is queried
                    // again.
                    fragment.restartLoader();
                }
                return unitSingleton;
            }
            default: {
                Context context = view.getContext();
                if (view.getContext() == null) {
                    context = fragment.getContext();
                }

                if (context != null) {
                    ContentValues values = new ContentValues();
                    values.put("is_archive", Integer.valueOf(0));
                    values.put("last_modified_date", date);
                    CoroutineLauncher.updateNotes(view.getContext(), "_id = " + noteId, values);
                    fragment.restartLoader();
                }
                return unitSingleton;
            }
        }
    }
}
