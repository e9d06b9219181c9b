package unnamed;

/**
 * An item given to MaterialChecklist.setEditorItems and taken back by ChecklistManager.toItem.
 * Title, text, chips and images items are also adapter rows; a ChecklistFieldItem is shown as one
 * ChecklistItem3 row per line plus the new-item row.
 */
public abstract class ChecklistEditorItem extends ChecklistRow {
    public final int id;

    protected ChecklistEditorItem(int id) {
        this.id = id;
    }

    @Override
    public long getTimestamp() {
        return id;
    }
}
