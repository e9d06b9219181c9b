/*
 * An editor event carrying a list of item ids, compared by value: two events are equal when their
 * id lists are equal, not only when they are the same object.
 */
package unnamed;

/**
 * Puts back the checklist rows removed by RemoveCheckedAction, by id.
 */
public final class RestoreItemsAction extends EditorEvent {
    public final java.util.List itemIds;

    public RestoreItemsAction(java.util.List itemIds) {
        this.itemIds = itemIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RestoreItemsAction)) {
            return false;
        }
        RestoreItemsAction other = (RestoreItemsAction) obj;
        return ObjectUtils.areEqual(itemIds, other.itemIds);
    }

    @Override
    public final int hashCode() {
        // Hashes only itemIds, keeping it consistent with equals, which compares only that field.
        return java.util.Objects.hashCode(itemIds) * 1;
    }
}
