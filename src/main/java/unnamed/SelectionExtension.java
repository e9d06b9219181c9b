package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import java.util.Set;

/**
 * Single selection of the drawer: the selected row is shown highlighted; the ids of the selected
 * rows are saved with the activity state.
 */
public final class SelectionExtension implements AdapterExtension {
    private static final String KEY_SELECTIONS = "bundle_selections";

    public final DrawerItemAdapter owner;

    public SelectionExtension(DrawerItemAdapter owner) {
        this.owner = owner;
    }

    public void deselectAll() {
        for (int position = 0; position < owner.getItemCount(); position++) {
            DrawerItem item = owner.getItem(position);
            if (item != null && item.selected) {
                item.selected = false;
                owner.notifyItemChanged(position);
            }
        }
    }

    /**
     * Rows that are not selectable stay as they are. fireEvent is kept for the callers' form;
     * selecting never calls the click listener.
     */
    public void select(DrawerItem item, int position, boolean fireEvent) {
        if (!item.isSelectable()) {
            return;
        }
        item.selected = true;
        owner.notifyItemChanged(position);
    }

    public void selectById(long id) {
        Pair<DrawerItem, Integer> found = owner.getItemById(id);
        if (found != null) {
            select(found.first, found.second, false);
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        Set<Integer> selections = owner.getSelections();
        long[] values = new long[selections.size()];
        int i = 0;
        for (int position : selections) {
            values[i++] = owner.getItem(position).id;
        }
        bundle.putLongArray(KEY_SELECTIONS, values);
    }

    @Override
    public void restoreState(Bundle bundle) {
        long[] values = bundle.getLongArray(KEY_SELECTIONS);
        if (values == null) {
            return;
        }
        for (long id : values) {
            selectById(id);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position, DrawerItem item) {
        return false;
    }
}
