package unnamed;

/**
 * Called when the "new item" row of the checklist is clicked.
 */
public interface NewItemAction {
    void onNewItem();
}
