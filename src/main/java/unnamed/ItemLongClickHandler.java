package unnamed;

import android.view.View;

/**
 * A long press on the drag handle of a checklist row starts dragging the row.
 */
public final class ItemLongClickHandler implements View.OnLongClickListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public ItemLongClickHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        holder.selectionHandler.startDrag(holder);
        return true;
    }
}
