/*
 * Starts a drag of its row as soon as a finger goes down on the watched view, through the holder's
 * selectionHandler.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the drag handle of a checklist row starts dragging the row.
 */
public final class DragTouchHandler implements View.OnTouchListener {
    public final ChecklistItemViewHolder holder;
    public final byte kind;

    public DragTouchHandler(ChecklistItemViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.selectionHandler.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
