package unnamed;

/**
 * Navigation listener of the drawer: while the toggle shows the up arrow (notes are selected), a
 * click on it goes to owner's event bus (DrawerItemClickListener) instead of opening the drawer.
 */
public final class DrawerListenerAdapter {
    public final NavigationDrawerActivity owner;
    public final byte kind;

    public DrawerListenerAdapter(NavigationDrawerActivity owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
