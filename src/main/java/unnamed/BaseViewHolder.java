package unnamed;

import android.view.View;

/**
 * A checklist row holder whose style is itemStyle; unbind reapplies the style.
 */
public abstract class BaseViewHolder extends StyledViewHolder {
    public Object itemStyle;
    public final View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    @Override
    public final Object getStyle() {
        return itemStyle;
    }

    @Override
    public final void setStyle(Object style) {
        itemStyle = style;
    }

    public abstract void unbind();

    @Override
    public final void onRecycle() {
        unbind();
    }
}
