/*
 * Holds the chip row's visual settings as an immutable value with equality over every field.
 * values() packs all thirteen fields into one array in constructor order, and equals and hashCode
 * both work on that array. Two styles built from the same arguments are therefore equal and hash
 * alike.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * Style of the chips row (reminder, category): chip text, colours, stroke, sizes and padding in px.
 */
public final class ChipStyle {
    public final int textColor;
    public final float textSize;
    public final Typeface typeface;
    public final int iconTint;
    public final float chipPadding;
    /**
     * These three are boxed, so each can be null; two styles that both hold null here count as
     * equal, because Arrays.equals treats null and null as a match.
     */
    public final Integer backgroundColor;
    public final Integer strokeColor;
    public final Float strokeWidth;
    public final float iconSize;
    public final int spacingHorizontal;
    public final float verticalPadding;
    public final float minHeight;
    public final float horizontalPadding;

    public ChipStyle(int textColor, float textSize, Typeface typeface, int iconTint, float chipPadding, Integer backgroundColor, Integer strokeColor, Float strokeWidth, float iconSize, int spacingHorizontal, float verticalPadding, float minHeight, float horizontalPadding) {
        this.textColor = textColor;
        this.textSize = textSize;
        this.typeface = typeface;
        this.iconTint = iconTint;
        this.chipPadding = chipPadding;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.iconSize = iconSize;
        this.spacingHorizontal = spacingHorizontal;
        this.verticalPadding = verticalPadding;
        this.minHeight = minHeight;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * The field order is fixed. A field added to the class must also be added here, or equals and
     * hashCode will silently ignore it.
     */
    private Object[] values() {
        return new Object[] {textColor, textSize, typeface, iconTint, chipPadding, backgroundColor, strokeColor, strokeWidth, iconSize, spacingHorizontal, verticalPadding, minHeight, horizontalPadding};
    }

    @Override
    public final boolean equals(Object obj) {
        // Primitive fields are autoboxed, so floats compare through Float.equals: NaN equals NaN,
        // while 0.0f and -0.0f count as different.
        return this == obj || (obj instanceof ChipStyle && Arrays.equals(values(), ((ChipStyle) obj).values()));
    }

    @Override
    public final int hashCode() {
        // Consistent with equals because both read the same array.
        return Arrays.hashCode(values());
    }
}
