package unnamed;

import android.view.View;

/**
 * A checklist row holder whose style is params; bindItem binds the row.
 */
public abstract class SectionHolder extends StyledViewHolder {
    public Object params;
    public final View root;

    public SectionHolder(View itemView) {
        super(itemView);
        this.root = itemView;
    }

    @Override
    public final Object getStyle() {
        return params;
    }

    @Override
    public final void setStyle(Object style) {
        params = style;
    }

    public abstract void bindItem(Ticker item);

    @Override
    public final void bind(Ticker item) {
        bindItem(item);
    }
}
