package unnamed;

import android.view.View;

/**
 * Click on a drawer row: a selectable row becomes the selected one, then the drawer's item click
 * listener hears of it; unless it consumes the click, the drawer closes.
 */
public final class DrawerHandler {
    public final DrawerBuilder builder;

    public DrawerHandler(DrawerBuilder builder) {
        this.builder = builder;
    }

    public boolean onClick(View view, ItemListAdapter list, DrawerItem item, int position) {
        if (item.isSelectable()) {
            builder.onSelectionChanged();
            SelectionExtension selection = builder.getAdapter().selection;
            selection.deselectAll();
            selection.select(item, position, false);
        }
        boolean consumed = false;
        if (builder.itemClickListener != null) {
            consumed = builder.itemClickListener.onItemClick(view, position, item);
        }
        if (!consumed) {
            builder.closeDrawerDelayed();
        }
        return consumed;
    }
}
