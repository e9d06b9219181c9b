package unnamed;

import android.net.Uri;

import com.jalbevio.dnotes.model.DAttachment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;

/**
 * The attachment importer of the editor (a scope and the file resolver).
 */
public final class EditorHelper {
    public final CoroutineScope scope;
    public final NoteQueryBuilder resolver;

    public EditorHelper(CoroutineScope scope, NoteQueryBuilder resolver) {
        this.scope = scope;
        this.resolver = resolver;
    }

    /**
     * Copies each uri into the attachments directory (null uris are skipped). Returns the new
     * attachments and, as (uri, error) pairs, the uris that could not be copied. Runs on the
     * caller's thread.
     */
    public final Pair importAttachments(List uris) {
        ArrayList<DAttachment> imported = new ArrayList<>();
        ArrayList<Pair> failed = new ArrayList<>();
        for (Object item : uris) {
            Uri uri = (Uri) item;
            if (uri == null) {
                continue;
            }
            try {
                DAttachment attachment = AttachmentTableHelper.createAttachmentFromUri(uri);
                if (attachment == null) {
                    throw new IOException("Could not copy the file of uri '" + uri + "'");
                }
                imported.add(attachment);
            } catch (Exception e) {
                failed.add(new Pair(uri, e));
            }
        }
        return new Pair(imported, failed);
    }
}
