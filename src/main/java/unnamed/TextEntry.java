package unnamed;

import java.util.Arrays;

/**
 * One chip: type 0 is the reminder, 1 the category; iconRes is a drawable or null for none.
 */
public final class TextEntry {
    public final int type;
    public final CharSequence text;
    public final Integer iconRes;

    public TextEntry(int type, CharSequence text, Integer iconRes) {
        this.type = type;
        this.text = text;
        this.iconRes = iconRes;
    }

    private Object[] values() {
        return new Object[] {type, text, iconRes};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof TextEntry && Arrays.equals(values(), ((TextEntry) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
