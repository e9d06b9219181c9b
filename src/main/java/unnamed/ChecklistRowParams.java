/*
 * Immutable style values for the title row, compared by value: equals and hashCode both go through
 * one array of all fifteen fields, so two instances built from the same arguments match.
 * Primitives are boxed, so colours and sizes compare as numbers. The typeface and icon compare by
 * their own equals, and a null link colour or padding matches only null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

/**
 * Style of the title row: hint, colours (link colour null = text colour), text size in px, whether it is editable, whether links are clickable in the checklist (linksClickable) and in the title (selectable), and the optional action icon.
 */
public final class ChecklistRowParams {
    public final String hint;
    public final int textColor;
    public final int hintTextColor;
    public final Integer linkTextColor;
    public final int iconTint;
    public final float textSize;
    public final boolean editable;
    public final boolean linksClickable;
    public final boolean selectable;
    public final Typeface typeface;
    public final int showIcon;
    public final Drawable icon;
    public final float iconAlpha;
    public final Float horizontalPadding;
    public final Float rawPadding;

    public ChecklistRowParams(String hint, int textColor, int hintTextColor, Integer linkTextColor, int iconTint, float textSize, boolean editable, boolean linksClickable, boolean selectable, Typeface typeface, int showIcon, Drawable icon, float iconAlpha, Float horizontalPadding, Float rawPadding) {
        this.hint = hint;
        this.textColor = textColor;
        this.hintTextColor = hintTextColor;
        this.linkTextColor = linkTextColor;
        this.iconTint = iconTint;
        this.textSize = textSize;
        this.editable = editable;
        this.linksClickable = linksClickable;
        this.selectable = selectable;
        this.typeface = typeface;
        this.showIcon = showIcon;
        this.icon = icon;
        this.iconAlpha = iconAlpha;
        this.horizontalPadding = horizontalPadding;
        this.rawPadding = rawPadding;
    }

    /**
     * The order here fixes the hash, and a field left out of this array is ignored by equals and
     * hashCode, so any new field has to be added here.
     */
    private Object[] values() {
        return new Object[] {hint, textColor, hintTextColor, linkTextColor, iconTint, textSize, editable, linksClickable, selectable, typeface, showIcon, icon, iconAlpha, horizontalPadding, rawPadding};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ChecklistRowParams && Arrays.equals(values(), ((ChecklistRowParams) obj).values()));
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode starts at 1 and folds in each element as 31 times the running value plus
        // the element's hash, so equal arrays give equal hashes.
        return Arrays.hashCode(values());
    }
}
