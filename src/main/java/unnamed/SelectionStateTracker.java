package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Remembers which checklist row has the focus and where the cursor is, and moves the focus.
 */
public final class SelectionStateTracker {
    public final RecyclerView listView;
    public SelectionState2 state = new SelectionState2(-1, -1);

    public SelectionStateTracker(RecyclerView listView) {
        this.listView = listView;
    }

    /**
     * Forgets the focused row.
     */
    public final void commit() {
        state = new SelectionState2(-1, -1);
    }

    /**
     * Focuses the row at position with the cursor at selection (clamped to the text). Bit 4 of the
     * mask leaves the keyboard as it is; without it the keyboard is shown. A row that is not laid
     * out yet is focused once the list has laid it out.
     */
    public static void refresh(SelectionStateTracker tracker, int position, int selection, int mask) {
        tracker.state = new SelectionState2(position, selection);
        final boolean showKeyboard = (mask & 4) == 0;
        RecyclerView.ViewHolder holder = tracker.listView.findViewHolderForAdapterPosition(position);
        if (holder instanceof FocusableItem) {
            ((FocusableItem) holder).focusAt(selection, showKeyboard);
            return;
        }
        tracker.listView.post(() -> {
            RecyclerView.ViewHolder laidOut = tracker.listView.findViewHolderForAdapterPosition(position);
            if (laidOut instanceof FocusableItem) {
                ((FocusableItem) laidOut).focusAt(selection, showKeyboard);
            }
        });
    }
}
