package unnamed;

import android.graphics.Typeface;

/**
 * How note cards look, read from the settings when the list adapter is made.
 */
public final class NoteCardSettings {
    public final int maxLines;
    /**
     * Which date a card shows: none, last modified or created.
     */
    public final SortOrder sortOrder;
    public final AttachmentPreviewType previewType;
    public final boolean darkCards;
    public final boolean gradientCards;
    public final boolean contrastingText;
    public final String dateFormat;
    public final Typeface typeface;

    public NoteCardSettings(int maxLines, SortOrder sortOrder, AttachmentPreviewType previewType, boolean darkCards,
            boolean gradientCards, boolean contrastingText, String dateFormat, Typeface typeface) {
        this.maxLines = maxLines;
        this.sortOrder = sortOrder;
        this.previewType = previewType;
        this.darkCards = darkCards;
        this.gradientCards = gradientCards;
        this.contrastingText = contrastingText;
        this.dateFormat = dateFormat;
        this.typeface = typeface;
    }
}
