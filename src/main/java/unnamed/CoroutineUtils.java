package unnamed;

import android.content.Context;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DNote;

/**
 * Texts a note's notification shows.
 */
public final class CoroutineUtils {
    /**
     * What a locked note shows in place of its content, as the widget does.
     */
    public static final String LOCKED_CONTENT = "**************\n*********\n**********";

    private CoroutineUtils() {
    }

    /**
     * The note's title, or "Untitled note" when it has none.
     */
    public static String getTitle(DNote note, Context context) {
        String title = note.getTitle();
        return title == null || title.isEmpty() ? context.getString(R.string.untitled_note) : title;
    }

    /**
     * The one-line text: the content with checklist marks shown as boxes, asterisks for a locked
     * note, "" when there is no content.
     */
    public static String getContent(DNote note) {
        if (note.getLocked() == 1) {
            return LOCKED_CONTENT;
        }
        String content = note.getContent() == null ? "" : note.getContent();
        return note.getChecklist() == 1 ? NoteTextUtils.cleanContent(content) : content;
    }

    /**
     * The text of the expanded notification; the same as getContent.
     */
    public static String getBody(DNote note) {
        return getContent(note);
    }
}
