/*
 * Editor item that holds a list of entries under an id. Two items are equal only when their ids
 * match and their lists hold equal elements in the same order, and the hash is built from the same
 * two values.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The grid of attachments; items holds one IndexedElement per attachment.
 */
public final class ChecklistListItem extends ChecklistEditorItem {
    public final ArrayList items;

    public ChecklistListItem(int id, ArrayList items) {
        super(id);
        this.items = items;
    }

    @Override
    public final int getRetryLimit() {
        // A fixed kind value, distinct from the title row's 1 and the text row's 2.
        return 6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChecklistListItem)) {
            return false;
        }
        ChecklistListItem other = (ChecklistListItem) obj;
        return id == other.id && items.equals(other.items);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(id) * 31 + items.hashCode();
    }
}
