package unnamed;

/**
 * Reads one value of a ChecklistItemStyle at call time, chosen by tag, so the settings groups
 * follow later changes of the main style. Tags 0, 3, 7, 12, 16 give the text colour, 17 the
 * checkbox colour, 1, 4, 6, 15, 18 the text size, 9, 19 whether links are clickable, 8 full
 * alpha, 21 the drag icon alpha, 2, 10, 13, 20 the typeface, 5, 11, 14, 22 the end padding.
 */
public final class StyleSupplier {
    public final ChecklistItemStyle style;
    public final byte tag;

    public StyleSupplier(ChecklistItemStyle style, byte tag) {
        this.style = style;
        this.tag = tag;
    }

    public final Object get() {
        switch (tag) {
            case 0:
            case 3:
            case 7:
            case 12:
            case 16:
                return style.textColor;
            case 17:
                return style.checkboxColor;
            case 1:
            case 4:
            case 6:
            case 15:
            case 18:
                return style.textSize;
            case 9:
            case 19:
                return style.underlined;
            case 8:
                return 1.0f;
            case 21:
                return style.iconAlpha;
            case 2:
            case 10:
            case 13:
            case 20:
                return style.typeface;
            default:
                return style.endPadding;
        }
    }
}
