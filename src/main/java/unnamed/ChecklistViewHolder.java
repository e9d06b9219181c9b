package unnamed;

import android.view.View;

/**
 * A checklist row holder whose style is config.
 */
public abstract class ChecklistViewHolder extends StyledViewHolder {
    public Object config;

    public ChecklistViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final Object getStyle() {
        return config;
    }

    @Override
    public final void setStyle(Object style) {
        config = style;
    }
}
