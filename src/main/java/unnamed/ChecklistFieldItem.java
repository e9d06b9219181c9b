package unnamed;

/**
 * The content of a checklist: one line per item, "[x] " or "[ ] " before each checked or unchecked text.
 */
public final class ChecklistFieldItem extends ChecklistEditorItem {
    public String text;
    public FocusState focus;
    /**
     * The row that has the focus, when this item was taken for the focused row.
     */
    public ChecklistItem2 focusedEntry;

    public ChecklistFieldItem(int id, String text, FocusState focus) {
        super(id);
        this.text = text;
        this.focus = focus;
    }

    @Override
    public final int getRetryLimit() {
        return 3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChecklistFieldItem)) {
            return false;
        }
        ChecklistFieldItem other = (ChecklistFieldItem) obj;
        return id == other.id && ObjectUtils.areEqual(text, other.text);
    }

    @Override
    public final int hashCode() {
        return HashUtils.combine(Integer.hashCode(id) * 31, 31, text);
    }
}
