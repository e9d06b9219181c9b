/*
 * Immutable value of the attachment grid layout. It nests the cell style, and its equality and
 * hash both work over one array of its fields.
 */
package unnamed;

import java.util.Arrays;

/**
 * Style of the attachment grid: column count, spacing and padding in px, whether the cell text shrinks with more columns, and the cell style.
 */
public final class ChecklistIconParams {
    public final int spanCount;
    public final float itemSpacing;
    public final float verticalPadding;
    /**
     * May be null; Arrays.equals and Arrays.hashCode handle null elements, so a null padding
     * compares equal only to another null.
     */
    public final Float horizontalPadding;
    public final boolean adaptiveTextSize;
    public final ChecklistFontParams fontParams;

    public ChecklistIconParams(int spanCount, float itemSpacing, float verticalPadding, Float horizontalPadding, boolean adaptiveTextSize, ChecklistFontParams fontParams) {
        this.spanCount = spanCount;
        this.itemSpacing = itemSpacing;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
        this.adaptiveTextSize = adaptiveTextSize;
        this.fontParams = fontParams;
    }

    private Object[] values() {
        // fontParams is compared through ChecklistFontParams.equals, so two grids with equal cell
        // styles are equal even if the style objects differ.
        return new Object[] {spanCount, itemSpacing, verticalPadding, horizontalPadding, adaptiveTextSize, fontParams};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ChecklistIconParams && Arrays.equals(values(), ((ChecklistIconParams) obj).values()));
    }

    @Override
    public final int hashCode() {
        // Hashes the same array that equals compares, including the hash of the nested cell style.
        return Arrays.hashCode(values());
    }
}
