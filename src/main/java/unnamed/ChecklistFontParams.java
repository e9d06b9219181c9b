/*
 * Immutable value of the style of an attachment grid cell. Its equality and hash both work over
 * one array of all seven fields, so two instances built from the same values are equal.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * Text and tile style of the attachment grid cells.
 */
public final class ChecklistFontParams {
    public final int textColor;
    public final int iconColor;
    public final int backgroundColor;
    public final float textSize;
    public final float cornerRadius;
    public final int maxLines;
    public final Typeface typeface;

    public ChecklistFontParams(int textColor, int iconColor, int backgroundColor, float textSize, float cornerRadius, int maxLines, Typeface typeface) {
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;
        this.maxLines = maxLines;
        this.typeface = typeface;
    }

    /**
     * Every field, in a fixed order; a field left out of this array is ignored by both equals and
     * hashCode.
     */
    private Object[] values() {
        return new Object[] {textColor, iconColor, backgroundColor, textSize, cornerRadius, maxLines, typeface};
    }

    @Override
    public final boolean equals(Object obj) {
        // Floats compare by Float.equals, so 0.0f and -0.0f count as different.
        return this == obj || (obj instanceof ChecklistFontParams && Arrays.equals(values(), ((ChecklistFontParams) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
