/*
 * Lets the user reorder checklist rows by dragging. The ItemTouchHelper driven by this callback is
 * attached to the controller's list only while enabled. Drags begin only through startDrag, and
 * each move onto another checklist row is handed to the controller's moveItem.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and drop of checklist rows: a row is moved only among the checklist rows.
 */
public final class DragAndDropController extends ItemTouchHelper.Callback {
    public final ChecklistController controller;
    public final ItemTouchHelper touchHelper;
    public boolean enabled;

    public DragAndDropController(ChecklistController controller) {
        this.controller = controller;
        this.touchHelper = new ItemTouchHelper(this);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Passing null detaches the helper from the list.
        touchHelper.attachToRecyclerView(enabled ? controller.listView : null);
    }

    public final void startDrag(RecyclerView.ViewHolder holder) {
        if (enabled) {
            touchHelper.startDrag(holder);
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows of any other kind get no flags, so they can never be picked up.
        if (!(viewHolder instanceof ChecklistItemViewHolder)) {
            return 0;
        }
        // Swipe flags are 0, so rows move only up and down and are never swiped away.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // Drags start only through startDrag, never from a long press.
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (!(to instanceof ChecklistItemViewHolder)) {
            return false;
        }
        // The result tells ItemTouchHelper whether the row moved. A target that is not a checklist
        // row was refused above.
        return controller.moveItem(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
