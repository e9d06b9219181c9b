package unnamed;

import android.view.View;

/**
 * A click on the "new item" row adds a checklist row.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final ChipViewHolder holder;
    public final byte kind;

    public HeaderClickListener(ChipViewHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((NewItemAction) holder.container).onNewItem();
    }
}
