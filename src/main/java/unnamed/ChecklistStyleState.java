package unnamed;

/**
 * The look of the note editor's checklist view, as the view model publishes it
 * (AttachmentListViewModel.styleState); EditorEventHandler applies it to MaterialChecklist.
 */
public final class ChecklistStyleState {
    /**
     * text colour of the checklist rows
     */
    public final ColorSpec textColor;
    /**
     * whether title, text and rows can be edited
     */
    public final boolean editable;
    /**
     * link colour of the rows
     */
    public final ColorSpec linkTextColor;
    /**
     * whether links in the rows open on a tap
     */
    public final boolean linksClickable;
    /**
     * font of every row, null for the default
     */
    public final android.graphics.Typeface typeface;
    /**
     * tint of the row icons (drag handle, delete)
     */
    public final ColorSpec iconTintColor;
    /**
     * hint of the title
     */
    public final ResourceText titleHint;
    public final ColorSpec titleTextColor;
    public final ColorSpec titleHintTextColor;
    public final ColorSpec titleLinkTextColor;
    public final boolean titleLinksClickable;
    /**
     * hint of the text of a text note
     */
    public final ResourceText contentHint;
    public final ColorSpec contentHintTextColor;
    public final ColorSpec contentLinkTextColor;
    /**
     * text of the "new item" row
     */
    public final ResourceText newItemText;
    /**
     * background of a row while dragged
     */
    public final ColorSpec dragActiveBackgroundColor;
    public final ColorSpec checkboxTintColor;
    /**
     * the checked-items behaviour; 3 deletes checked rows and turns drag and drop off
     */
    public final int itemMode;
    public final ColorSpec chipBackgroundColor;
    public final ColorSpec chipStrokeColor;
    /**
     * px
     */
    public final float chipStrokeWidth;
    /**
     * px
     */
    public final int imageStrokeWidth;
    /**
     * px
     */
    public final float imageCornerRadius;
    public final ColorSpec imageStrokeColor;
    /**
     * sp
     */
    public final float textSize;

    public ChecklistStyleState(ColorSpec textColor,
            boolean editable,
            ColorSpec linkTextColor,
            boolean linksClickable,
            android.graphics.Typeface typeface,
            ColorSpec iconTintColor,
            ResourceText titleHint,
            ColorSpec titleTextColor,
            ColorSpec titleHintTextColor,
            ColorSpec titleLinkTextColor,
            boolean titleLinksClickable,
            ResourceText contentHint,
            ColorSpec contentHintTextColor,
            ColorSpec contentLinkTextColor,
            ResourceText newItemText,
            ColorSpec dragActiveBackgroundColor,
            ColorSpec checkboxTintColor,
            int itemMode,
            ColorSpec chipBackgroundColor,
            ColorSpec chipStrokeColor,
            float chipStrokeWidth,
            int imageStrokeWidth,
            float imageCornerRadius,
            ColorSpec imageStrokeColor,
            float textSize) {
        this.textColor = textColor;
        this.editable = editable;
        this.linkTextColor = linkTextColor;
        this.linksClickable = linksClickable;
        this.typeface = typeface;
        this.iconTintColor = iconTintColor;
        this.titleHint = titleHint;
        this.titleTextColor = titleTextColor;
        this.titleHintTextColor = titleHintTextColor;
        this.titleLinkTextColor = titleLinkTextColor;
        this.titleLinksClickable = titleLinksClickable;
        this.contentHint = contentHint;
        this.contentHintTextColor = contentHintTextColor;
        this.contentLinkTextColor = contentLinkTextColor;
        this.newItemText = newItemText;
        this.dragActiveBackgroundColor = dragActiveBackgroundColor;
        this.checkboxTintColor = checkboxTintColor;
        this.itemMode = itemMode;
        this.chipBackgroundColor = chipBackgroundColor;
        this.chipStrokeColor = chipStrokeColor;
        this.chipStrokeWidth = chipStrokeWidth;
        this.imageStrokeWidth = imageStrokeWidth;
        this.imageCornerRadius = imageCornerRadius;
        this.imageStrokeColor = imageStrokeColor;
        this.textSize = textSize;
    }

    /**
     * The same style with another editable flag and item mode.
     */
    public final ChecklistStyleState copy(boolean nextEditable, int nextItemMode) {
        return new ChecklistStyleState(textColor, nextEditable, linkTextColor, linksClickable, typeface, iconTintColor, titleHint, titleTextColor, titleHintTextColor, titleLinkTextColor, titleLinksClickable, contentHint, contentHintTextColor, contentLinkTextColor, newItemText, dragActiveBackgroundColor, checkboxTintColor, nextItemMode, chipBackgroundColor, chipStrokeColor, chipStrokeWidth, imageStrokeWidth, imageCornerRadius, imageStrokeColor, textSize);
    }
}
