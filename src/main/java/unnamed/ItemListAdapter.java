package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * One list of drawer rows (the header, the items or the footer) inside the drawer adapter.
 * handler hands out ids to rows added without one.
 */
public final class ItemListAdapter {
    /**
     * Id distributor used when a list has none of its own: a counter from -2 downwards.
     */
    public static final AppStateHolder DEFAULT_ID_DISTRIBUTOR = new AppStateHolder((byte) 19);

    public AppStateHolder handler;
    public final ItemList itemList = new ItemList();
    public DrawerItemAdapter adapter;
    public int order;

    public int size() {
        return itemList.secondary.size();
    }

    public DrawerItem get(int index) {
        return (DrawerItem) itemList.secondary.get(index);
    }

    public void add(DrawerItem[] items) {
        add(Arrays.asList(items));
    }

    public void add(List<DrawerItem> items) {
        (handler != null ? handler : DEFAULT_ID_DISTRIBUTOR).assignTemporaryIds(items);
        int start = size();
        itemList.secondary.addAll(items);
        DrawerItemAdapter notifier = itemList.primary;
        if (notifier != null) {
            notifier.notifyItemRangeInserted(notifier.offsetOf(this) + start, items.size());
        }
    }

    /**
     * Replaces every row of the list.
     */
    public void setNewList(List<DrawerItem> items) {
        (handler != null ? handler : DEFAULT_ID_DISTRIBUTOR).assignTemporaryIds(items);
        itemList.secondary.clear();
        itemList.secondary.addAll(items);
        DrawerItemAdapter notifier = itemList.primary;
        if (notifier != null) {
            notifier.notifyDataSetChanged();
        }
    }
}
