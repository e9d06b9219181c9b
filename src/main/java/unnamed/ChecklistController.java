package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Changes the checklist rows of the adapter: checking moves a row to the top of the checked rows
 * (or removes it when checked items are deleted, item mode 3), unchecking moves it to the end of
 * the unchecked rows; rows are inserted, moved and removed with the adapter notified.
 */
public final class ChecklistController {
    public final ChecklistManager manager;
    public final RecyclerView listView;
    public ChecklistAdapter adapter;
    public ChecklistStyleHolder config;
    public final DragAndDropController enableDragAndDrop;
    public final PostModelBuilder updateItemPadding;
    public final SelectionStateTracker focusTracker;
    /**
     * Rows taken out by "remove checked items", by id, each with the position it had
     * (kotlin.Pair of ChecklistItem3 and Integer), so they can be restored.
     */
    public final LinkedHashMap removedItems = new LinkedHashMap();

    public ChecklistController(ChecklistManager manager, RecyclerView listView) {
        this.manager = manager;
        this.listView = listView;
        this.enableDragAndDrop = new DragAndDropController(this);
        this.updateItemPadding = new PostModelBuilder(listView);
        this.focusTracker = new SelectionStateTracker(listView);
    }

    /**
     * Position of the first checklist row (or of the new-item row when there is none).
     */
    public final int firstUncheckedPosition() {
        List items = adapter.items;
        for (int i = 0; i < items.size(); i++) {
            Object row = items.get(i);
            if (row instanceof ChecklistItem3 || row instanceof HeaderItem) {
                return i;
            }
        }
        return items.size();
    }

    /**
     * Position of the last unchecked checklist row, or firstUncheckedPosition() - 1 when there is
     * none.
     */
    public final int lastUncheckedPosition() {
        List items = adapter.items;
        int last = firstUncheckedPosition() - 1;
        for (int i = 0; i < items.size(); i++) {
            Object row = items.get(i);
            if (row instanceof ChecklistItem3 && !((ChecklistItem3) row).checked) {
                last = i;
            }
        }
        return last;
    }

    /**
     * Position of the last checklist row, or lastUncheckedPosition() when there is none.
     */
    public final int lastIndex() {
        List items = adapter.items;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof ChecklistItem3) {
                return i;
            }
        }
        return lastUncheckedPosition();
    }

    public final void insertItem(ChecklistItem3 item, int index) {
        adapter.items.add(index, item);
        adapter.notifyItemInserted(index);
    }

    /**
     * The row at index becomes item, checked.
     */
    public final void checkItem(int index, ChecklistItem3 item) {
        if (adapter.theme.checkboxParams.dragMode == 3) {
            adapter.items.set(index, ChecklistItem3.copy(item, null, true, 1));
            removeItem(index);
            return;
        }
        moveAfterUnchecked(index, ChecklistItem3.copy(item, null, true, 1));
    }

    /**
     * The row at index becomes item, unchecked.
     */
    public final void uncheckItem(int index, ChecklistItem3 item) {
        moveAfterUnchecked(index, ChecklistItem3.copy(item, null, false, 1));
    }

    private void moveAfterUnchecked(int index, ChecklistItem3 item) {
        List items = adapter.items;
        items.remove(index);
        // Computed without the row itself, so it lands right after the remaining unchecked rows.
        int target = lastUncheckedPosition() + 1;
        items.add(target, item);
        if (target != index) {
            adapter.notifyItemMoved(index, target);
        }
        adapter.notifyItemChanged(target);
    }

    /**
     * Moves a checklist row by drag and drop; only between checklist rows.
     */
    public final boolean moveItem(int from, int to) {
        List items = adapter.items;
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()
                || !(items.get(from) instanceof ChecklistItem3) || !(items.get(to) instanceof ChecklistItem3)) {
            return false;
        }
        items.add(to, items.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    /**
     * Removes the row at index; a removed checklist row is reported to the item-deleted listener.
     */
    public final void removeItem(int index) {
        Object removed = adapter.items.remove(index);
        adapter.notifyItemRemoved(index);
        if (removed instanceof ChecklistItem3) {
            ChecklistItem3 row = (ChecklistItem3) removed;
            manager.onItemDeleted(new ChecklistItem2(row.id, row.text, row.checked));
        }
    }

    /**
     * After rows were removed the last row is rebound, so its last-row padding is right.
     */
    public final void onItemsRemoved() {
        int size = adapter.items.size();
        if (size > 0) {
            adapter.notifyItemChanged(size - 1);
        }
    }
}
