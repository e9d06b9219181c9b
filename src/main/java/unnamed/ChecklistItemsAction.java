package unnamed;

/**
 * Reads the checklist rows back into the view model (AttachmentListViewModel.applyPendingContentType). The flags are passed to EditorActivity.getChecklistItems: keep the checkmarks, keep the checked items.
 */
public final class ChecklistItemsAction extends EditorEvent {
    public final boolean includeChecked;
    public final boolean includeUnchecked;

    public ChecklistItemsAction(boolean includeChecked, boolean includeUnchecked) {
        this.includeChecked = includeChecked;
        this.includeUnchecked = includeUnchecked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChecklistItemsAction)) {
            return false;
        }
        ChecklistItemsAction other = (ChecklistItemsAction) obj;
        return includeChecked == other.includeChecked && includeUnchecked == other.includeUnchecked;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(includeChecked) * 1 + Boolean.hashCode(includeUnchecked) * 31;
    }
}
