package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * Loads the notes of a list: every note column, in the order the provider's sort settings give.
 */
public final class NoteCursorLoader extends CursorLoader {

    public NoteCursorLoader(Context context, Uri uri, String selection, String[] selectionArgs) {
        super(context, uri, CoroutineLauncher.NOTE_COLUMNS, selection, selectionArgs, null);
    }
}
