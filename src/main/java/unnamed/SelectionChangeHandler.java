/*
 * Forwards each cursor move in a checklist row to the holder's selectionHandler, passing the row's
 * adapter position read at event time and the selection start; the selection end is not passed on.
 */
package unnamed;

import com.jalbevio.materialchecklist.widget.MultiLineEditTextWidget;

/**
 * Tracks the cursor of the focused checklist row.
 */
public final class SelectionChangeHandler implements MultiLineEditTextWidget.OnSelectionChangedListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public SelectionChangeHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onSelectionChanged(int selectionStart, int selectionEnd) {
        holder.selectionHandler.onSelectionChanged(holder.getBindingAdapterPosition(), selectionStart);
    }
}
