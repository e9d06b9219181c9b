/*
 * Binds a caller-supplied view into the drawer's container row, sized by an optional dp height,
 * and when divider is set and position is 1 appends a thin line below it. The item is never
 * selectable.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A drawer row that holds a ready-made view: the header image of the drawer.
 */
public final class ContainerDrawerItem extends DrawerItem {
    public View view;
    public DimensionHolder height;
    public boolean divider;
    /**
     * 1: the view sits at the top of the list, with the divider below it; 3: no divider.
     */
    public int position;

    public ContainerDrawerItem() {
        this.selectable = false;
    }

    @Override
    public int getType() {
        return com.jalbevio.bergnotes.R.id.drawer_item_container;
    }

    @Override
    public int getLayoutId() {
        return com.jalbevio.bergnotes.R.layout.drawer_item_container;
    }

    @Override
    public void bind(DrawerViewHolder holder, List payloads) {
        ViewGroup container = (ViewGroup) holder.rootView;
        container.setTag(com.jalbevio.bergnotes.R.id.material_drawer_item, this);
        container.removeAllViews();
        // A view can have only one parent, so addView would throw IllegalStateException if the
        // view were still attached from an earlier bind.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A null height falls back to WRAP_CONTENT.
        int viewHeight = height != null ? height.asPixel(container.getContext()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
        if (divider && position == 1) {
            View line = new View(container.getContext());
            line.setBackgroundColor(0x1F000000);
            // Math.max keeps the line visible: on a display where 1dp is 0.75 px the int cast
            // yields 0, which becomes 1.
            container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, DimensionHolder.fromDp(1).asPixel(container.getContext()))));
        }
    }
}
