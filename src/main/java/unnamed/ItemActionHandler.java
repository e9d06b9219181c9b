package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard actions of a checklist row. kind 0 (IME "done") clears the focus and hides the
 * keyboard, kind 1 (Enter, IME "next") splits the row at the cursor, kind 2 (Backspace at the
 * start) joins the row to the one above.
 */
public final class ItemActionHandler implements Runnable, DeleteKeyListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public ItemActionHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int position = holder.getBindingAdapterPosition();
        switch (kind) {
            case 0: {
                holder.editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) holder.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(holder.editText.getWindowToken(), 0);
                }
                return;
            }
            case 1:
                holder.selectionHandler.onEnter(position, holder.editText.getSelectionStart());
                return;
            default:
                holder.selectionHandler.onDeleteAtStart(position);
        }
    }

    @Override
    public final void onDeleteKeyPressed() {
        run();
    }
}
