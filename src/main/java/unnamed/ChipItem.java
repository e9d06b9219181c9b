/*
 * A chip's type, text and icon resource, compared by value, with a missing icon stored as -1.
 */
package unnamed;

/**
 * One chip: its type, its text and its icon resource (-1 for none).
 */
public final class ChipItem {
    public final int type;
    public final CharSequence text;
    public final int iconRes;

    public ChipItem(int type, CharSequence text, Integer iconRes) {
        this.type = type;
        this.text = text;
        this.iconRes = iconRes != null ? iconRes : -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChipItem)) {
            return false;
        }
        ChipItem other = (ChipItem) obj;
        // Texts compare as plain strings, so styling is ignored and a null text equals the text
        // "null".
        return type == other.type && iconRes == other.iconRes && ObjectUtils.areEqual(String.valueOf(text), String.valueOf(other.text));
    }

    @Override
    public final int hashCode() {
        // Uses the same string form as equals. For example, type 1 with text "A" and no icon gives
        // (31 + 65) * 31 - 1 = 2975.
        return (Integer.hashCode(type) * 31 + String.valueOf(text).hashCode()) * 31 + iconRes;
    }
}
