package unnamed;

import android.view.View;

import java.util.List;

/**
 * One row of the navigation drawer (MaterialDrawer's drawer item, written for the app's drawer).
 */
public abstract class DrawerItem {
    /**
     * The drawer id: 600 to 615 for the fixed entries, a category's _id otherwise; -1 while unset.
     */
    public long id = -1L;
    public boolean selected;
    public boolean enabled = true;
    public boolean selectable = true;

    /**
     * The RecyclerView view type of the item.
     */
    public abstract int getType();

    public abstract int getLayoutId();

    public abstract void bind(DrawerViewHolder holder, List payloads);

    public DrawerViewHolder createViewHolder(View view) {
        return new DrawerViewHolder(view);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
