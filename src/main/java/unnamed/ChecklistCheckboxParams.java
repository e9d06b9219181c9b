/*
 * Holds the style values of one checklist item row as an immutable value. Two instances with the
 * same values compare equal, because equals and hashCode both work over one array of all the
 * fields.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * Style of a checklist item row: text, checkbox, drag handle and delete button. A null icon tint
 * means the text colour. dragMode 3 hides the drag handle.
 */
public final class ChecklistCheckboxParams {
    public final int textColor;
    public final int linkColor;
    public final float textSize;
    public final float checkedTextAlpha;
    public final Typeface typeface;
    public final boolean linksClickable;
    public final Integer checkboxTint;
    public final Drawable dragHandleIcon;
    public final float dragHandleAlpha;
    public final Drawable deleteIcon;
    public final float deleteIconAlpha;
    public final float checkedCheckboxAlpha;
    public final int iconTint;
    /**
     * ChecklistController.checkItem also reads this value: when it is 3, a row that gets checked
     * is removed instead of moved below the unchecked rows.
     */
    public final int dragMode;
    public final Integer dragActiveBackgroundColor;
    public final float verticalPadding;
    public final Float horizontalPadding;

    public ChecklistCheckboxParams(int textColor, int linkColor, float textSize, float checkedTextAlpha, Typeface typeface,
                                   boolean linksClickable, int checkboxTint, Drawable dragHandleIcon, float dragHandleAlpha,
                                   Drawable deleteIcon, float deleteIconAlpha, float checkedCheckboxAlpha, Integer iconTint,
                                   int dragMode, Integer dragActiveBackgroundColor, float verticalPadding, Float horizontalPadding) {
        this.textColor = textColor;
        this.linkColor = linkColor;
        this.textSize = textSize;
        this.checkedTextAlpha = checkedTextAlpha;
        this.typeface = typeface;
        this.linksClickable = linksClickable;
        // The constructor takes an int, so this boxed field is never null when set here.
        this.checkboxTint = checkboxTint;
        this.dragHandleIcon = dragHandleIcon;
        this.dragHandleAlpha = dragHandleAlpha;
        this.deleteIcon = deleteIcon;
        this.deleteIconAlpha = deleteIconAlpha;
        this.checkedCheckboxAlpha = checkedCheckboxAlpha;
        // A null tint falls back to the text colour, so iconTint always holds a colour; for
        // example, tint null and textColor 0xFF000000 give iconTint 0xFF000000.
        this.iconTint = iconTint != null ? iconTint : textColor;
        this.dragMode = dragMode;
        this.dragActiveBackgroundColor = dragActiveBackgroundColor;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Lists every field in a fixed order for equals and hashCode; a field that is added to the
     * class but not to this array is ignored by both.
     */
    private Object[] values() {
        return new Object[] {textColor, linkColor, textSize, checkedTextAlpha, typeface, linksClickable, checkboxTint,
                dragHandleIcon, dragHandleAlpha, deleteIcon, deleteIconAlpha, checkedCheckboxAlpha, iconTint, dragMode,
                dragActiveBackgroundColor, verticalPadding, horizontalPadding};
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the boxed fields element by element, so floats compare by Float.equals: NaN
        // equals NaN, but 0.0f and -0.0f differ.
        return this == obj || (obj instanceof ChecklistCheckboxParams && Arrays.equals(values(), ((ChecklistCheckboxParams) obj).values()));
    }

    @Override
    public final int hashCode() {
        // Hashes the same array that equals compares, so equal instances get equal hashes.
        return Arrays.hashCode(values());
    }
}
