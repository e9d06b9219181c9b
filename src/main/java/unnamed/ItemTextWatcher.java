/*
 * Reports the full new text of a checklist row to the selection handler once each edit is applied;
 * the two earlier callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the checklist row's text up to date while the user types.
 */
public final class ItemTextWatcher implements TextWatcher {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public ItemTextWatcher(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The position is read at call time, so a recycled holder reports the row it now shows;
        // s.toString() hands over a String copy rather than the live Editable.
        holder.selectionHandler.onTextChanged(holder.getBindingAdapterPosition(), s.toString());
    }
}
