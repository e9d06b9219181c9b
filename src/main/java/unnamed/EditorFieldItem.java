package unnamed;

/**
 * The content of a checklist note: its lines "[ ] item" / "[x] item" are shown as checklist rows.
 */
public final class EditorFieldItem extends EditorItem {
    public final int id;
    public final FocusState requestFocus;
    public final String text;
    /**
     * The checklist row that has the focus, if any.
     */
    public ChecklistItem2 focusedEntry;

    public EditorFieldItem(int id, FocusState requestFocus, String text) {
        this.id = id;
        this.requestFocus = requestFocus;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorFieldItem)) {
            return false;
        }
        EditorFieldItem other = (EditorFieldItem) obj;
        return id == other.id && ObjectUtils.areEqual(text, other.text) && ObjectUtils.areEqual(requestFocus, other.requestFocus);
    }

    @Override
    public final int hashCode() {
        return HashUtils.combine(Integer.hashCode(id) * 31, 31, text) + (requestFocus != null ? requestFocus.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "UIModelEditorChecklistItem(id=" + id + ", text=" + text + ", requestFocus=" + requestFocus + ")";
    }
}
