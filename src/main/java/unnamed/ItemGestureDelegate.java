package unnamed;

import android.view.View;

/**
 * Passes a long click on a row to the ItemClickSupport's long-click listener.
 */
public final class ItemGestureDelegate implements View.OnLongClickListener {
    public final ItemClickSupport support;

    public ItemGestureDelegate(ItemClickSupport support, byte kind) {
        this.support = support;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.support.longClickListener != null
                && this.support.longClickListener.onItemLongClick(view, this.support.recyclerView);
    }
}
