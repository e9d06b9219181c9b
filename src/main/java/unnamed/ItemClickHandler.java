package unnamed;

import android.view.View;

/**
 * The delete button of a checklist row: the row is removed.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public ItemClickHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        holder.selectionHandler.onDeleteClicked(holder.getBindingAdapterPosition());
    }
}
