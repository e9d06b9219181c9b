/*
 * Editor item that carries the chips row as one list, with value equality over its id and that
 * list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The row of chips (reminder, category) under the content.
 */
public final class ChecklistChipsItem extends ChecklistEditorItem {
    public final ArrayList chips;

    public ChecklistChipsItem(int id, ArrayList chips) {
        super(id);
        this.chips = chips;
    }

    @Override
    public final int getRetryLimit() {
        return 5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChecklistChipsItem)) {
            return false;
        }
        ChecklistChipsItem other = (ChecklistChipsItem) obj;
        // List equality is element by element and in order, so the same chips in another order
        // make the items unequal.
        return id == other.id && chips.equals(other.chips);
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields that equals compares.
        return Integer.hashCode(id) * 31 + chips.hashCode();
    }
}
