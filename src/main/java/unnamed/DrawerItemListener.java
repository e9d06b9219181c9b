package unnamed;

/**
 * Long-click hook of the drawer adapter: CategoryLongClickListener reaches the drawer through owner.
 */
public final class DrawerItemListener {
    public final DrawerBuilder owner;
    public final byte kind;

    public DrawerItemListener(DrawerBuilder owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
