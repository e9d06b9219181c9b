package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A checklist row holder: it binds one row and applies its row style. When the adapter's style
 * changes, it sets the new style and calls onRecycle so the holder reapplies it.
 */
public abstract class StyledViewHolder extends RecyclerView.ViewHolder {
    public StyledViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Object getStyle();

    public abstract void setStyle(Object style);

    public abstract void bind(Ticker item);

    public abstract void onRecycle();
}
