package unnamed;

/**
 * Replaces the checklist row with the item's id by the item (text and checked state).
 */
public final class ToggleItemAction extends EditorEvent {
    public final ChecklistItem2 item;

    public ToggleItemAction(ChecklistItem2 item) {
        this.item = item;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleItemAction)) {
            return false;
        }
        ToggleItemAction other = (ToggleItemAction) obj;
        return ObjectUtils.areEqual(item, other.item);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(item) * 1;
    }
}
