/*
 * Immutable style values for the text row of a text note, compared by value through one array of
 * all eleven fields, so equal arguments give equal instances and equal hashes. Floats are boxed,
 * so alpha, size and paddings compare with Float.equals, where 0.0 and -0.0 differ. The typeface
 * compares by its own equals, and a null link colour matches only null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * Style of the text row of a text note: hint, colours (link colour null = text colour), alpha, whether it is editable and links are clickable, text size and bottom padding in px.
 */
public final class ChecklistTextParams {
    public final String hint;
    public final int textColor;
    public final int hintTextColor;
    public final Integer linkTextColor;
    public final float alpha;
    public final boolean editable;
    public final boolean linksClickable;
    public final Typeface typeface;
    public final float textSize;
    public final float bottomPadding;
    public final float horizontalPadding;

    public ChecklistTextParams(String hint, int textColor, int hintTextColor, Integer linkTextColor, float alpha, boolean editable, boolean linksClickable, Typeface typeface, float textSize, float bottomPadding, float horizontalPadding) {
        this.hint = hint;
        this.textColor = textColor;
        this.hintTextColor = hintTextColor;
        this.linkTextColor = linkTextColor;
        this.alpha = alpha;
        this.editable = editable;
        this.linksClickable = linksClickable;
        this.typeface = typeface;
        this.textSize = textSize;
        this.bottomPadding = bottomPadding;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Equality and hashing see only what is listed here, in this order, so a field added to the
     * class but not listed here would not count.
     */
    private Object[] values() {
        return new Object[] {hint, textColor, hintTextColor, linkTextColor, alpha, editable, linksClickable, typeface, textSize, bottomPadding, horizontalPadding};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ChecklistTextParams && Arrays.equals(values(), ((ChecklistTextParams) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
