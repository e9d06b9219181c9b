package unnamed;

/**
 * The title row. text changes while the user types; focus is applied once when the row is shown.
 */
public final class ChecklistTitleItem extends ChecklistEditorItem {
    public String text;
    public FocusState focus;

    public ChecklistTitleItem(int id, String text, FocusState focus) {
        super(id);
        this.text = text;
        this.focus = focus;
    }

    @Override
    public final int getRetryLimit() {
        return 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChecklistTitleItem)) {
            return false;
        }
        ChecklistTitleItem other = (ChecklistTitleItem) obj;
        return id == other.id && ObjectUtils.areEqual(text, other.text);
    }

    @Override
    public final int hashCode() {
        return HashUtils.combine(Integer.hashCode(id) * 31, 31, text);
    }
}
