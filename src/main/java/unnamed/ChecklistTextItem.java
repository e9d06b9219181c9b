package unnamed;

/**
 * The text row of a text note. text changes while the user types; focus is applied once when the row is shown.
 */
public final class ChecklistTextItem extends ChecklistEditorItem {
    public String text;
    public FocusState focus;

    public ChecklistTextItem(int id, String text, FocusState focus) {
        super(id);
        this.text = text;
        this.focus = focus;
    }

    @Override
    public final int getRetryLimit() {
        return 2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChecklistTextItem)) {
            return false;
        }
        ChecklistTextItem other = (ChecklistTextItem) obj;
        return id == other.id && ObjectUtils.areEqual(text, other.text);
    }

    @Override
    public final int hashCode() {
        return HashUtils.combine(Integer.hashCode(id) * 31, 31, text);
    }
}
