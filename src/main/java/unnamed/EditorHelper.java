package unnamed;

import android.net.Uri;

import com.jalbevio.dnotes.model.DAttachment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two editor helpers by constructor: the attachment importer of the editor (a scope and the file
 * resolver), and the joining of recognized speech to existing text (the speech and that text).
 */
public final class EditorHelper {
    public final CoroutineScope scope;
    public final NoteQueryBuilder resolver;
    public final String text;
    public final String existing;

    public EditorHelper(CoroutineScope scope, NoteQueryBuilder resolver) {
        this.scope = scope;
        this.resolver = resolver;
        this.text = null;
        this.existing = null;
    }

    public EditorHelper(String text, String existing) {
        this.scope = null;
        this.resolver = null;
        this.text = text;
        this.existing = existing;
    }

    /**
     * The speech to append to the existing text: alone when that text is empty or ends in
     * whitespace, else after one space.
     */
    public final String joinWithSeparator() {
        if (existing.isEmpty() || Character.isWhitespace(existing.charAt(existing.length() - 1))) {
            return text;
        }
        return " " + text;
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
