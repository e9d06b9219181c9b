/*
 * Immutable value holding the text, icon and padding settings of the row. Equality and hash both
 * run over one array of all ten fields, so two styles built from equal values match and hash
 * alike.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * Style of the "new item" row under the checklist: its text, icon and padding.
 */
public final class HeaderStyle {
    public final String text;
    public final int textColor;
    public final float textSize;
    public final float textAlpha;
    public final Typeface typeface;
    public final int iconColor;
    public final Drawable icon;
    public final float iconAlpha;
    public final float verticalPadding;
    public final Float horizontalPadding;

    public HeaderStyle(String text, int textColor, float textSize, float textAlpha, Typeface typeface, int iconColor, Drawable icon, float iconAlpha, float verticalPadding, Float horizontalPadding) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textAlpha = textAlpha;
        this.typeface = typeface;
        this.iconColor = iconColor;
        this.icon = icon;
        this.iconAlpha = iconAlpha;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * The array fixes what equals and hashCode see: a field left out of it would be ignored by
     * both, and its order shapes the hash.
     */
    private Object[] values() {
        return new Object[] {text, textColor, textSize, textAlpha, typeface, iconColor, icon, iconAlpha, verticalPadding, horizontalPadding};
    }

    @Override
    public final boolean equals(Object obj) {
        // Arrays.equals compares each element with equals, so boxed numbers compare by value
        // (Float treats NaN as equal to NaN, and 0.0 as differing from -0.0), the Typeface and
        // Drawable use their own equals, and a null horizontalPadding matches only null.
        return this == obj || (obj instanceof HeaderStyle && Arrays.equals(values(), ((HeaderStyle) obj).values()));
    }

    @Override
    public final int hashCode() {
        // Consistent with equals because both read the same array.
        return Arrays.hashCode(values());
    }
}
