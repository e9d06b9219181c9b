package unnamed;

/**
 * A drawer adapter position resolved to its row and to the list that holds it.
 */
public final class RelativeInfo {
    public final DrawerItem item;
    public final ItemListAdapter adapter;
    public final int position;

    public RelativeInfo(DrawerItem item, ItemListAdapter adapter, int position) {
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }
}
