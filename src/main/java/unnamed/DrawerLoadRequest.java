package unnamed;

/**
 * A request to load the drawer rows: reload is true when the drawer is rebuilt after a change and
 * false for its first load; selection is the id of the row to show selected.
 */
public final class DrawerLoadRequest {
    public final boolean reload;
    public final long selection;

    public DrawerLoadRequest(boolean reload, long selection) {
        this.reload = reload;
        this.selection = selection;
    }
}
