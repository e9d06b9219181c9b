/*
 * Passes a user's toggle of a checklist row's checkbox to the row holder's selection handler,
 * together with the row's current adapter position.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * The checkbox of a checklist row was toggled by the user.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public CheckedChangeHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The position is read at toggle time, so it follows earlier row moves; RecyclerView gives
        // NO_POSITION (-1) for a holder that is not bound.
        holder.selectionHandler.onChecked(holder.getBindingAdapterPosition(), checked);
    }
}
