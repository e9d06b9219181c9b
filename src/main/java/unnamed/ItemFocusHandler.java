/*
 * Forwards each focus gain or loss of a row's text field to the shared selection handler, with the
 * row's adapter position and cursor start.
 */
package unnamed;

import android.view.View;

/**
 * Tracks which checklist row has the focus.
 */
public final class ItemFocusHandler implements View.OnFocusChangeListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public ItemFocusHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The position is RecyclerView.NO_POSITION (-1) while the holder is not bound.
        holder.selectionHandler.onFocusChanged(holder.getBindingAdapterPosition(), holder.editText.getSelectionStart(), hasFocus);
    }
}
