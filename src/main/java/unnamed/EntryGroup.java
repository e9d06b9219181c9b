package unnamed;

import java.util.Arrays;

/**
 * The reminder and category of the note, shown as chips under the content (TextEntry items).
 */
public final class EntryGroup extends EditorItem {
    public final int type;
    public final java.util.List items;

    public EntryGroup(int type, java.util.List items) {
        this.type = type;
        this.items = items;
    }

    private Object[] values() {
        return new Object[] {type, items};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EntryGroup && Arrays.equals(values(), ((EntryGroup) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
