/*
 * Undo event holding a list of removed item ids with value equality: two such events are equal
 * when their lists are equal, and hashCode and toString follow the same list.
 */
package unnamed;

import java.util.List;

public final class UndoCheckedItemsRemoved extends UndoEvent {

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UndoCheckedItemsRemoved) {
                UndoCheckedItemsRemoved that = (UndoCheckedItemsRemoved) other;
                if (this.removedItemIds.equals(that.removedItemIds)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.removedItemIds.hashCode();
    }

    @Override
    public final String toString() {
        return "UndoCheckedItemsRemoved(removedItemIds=" + this.removedItemIds + ")";
    }

    /**
     * Stored as given, so later changes to the list change equality and hash; equals and hashCode
     * need it non-null.
     */
    public final List removedItemIds;

    public UndoCheckedItemsRemoved(List removedItemIds) {
        this.removedItemIds = removedItemIds;
    }
}
