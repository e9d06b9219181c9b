package unnamed;

import android.view.View;

/**
 * Passes a click on a row to the ItemClickSupport's click listener.
 */
public final class ItemClickDelegate implements View.OnClickListener {
    public final ItemClickSupport support;

    public ItemClickDelegate(ItemClickSupport support, byte kind) {
        this.support = support;
    }

    @Override
    public void onClick(View view) {
        if (this.support.clickListener != null) {
            this.support.clickListener.onItemClick(view, this.support.recyclerView);
        }
    }
}
