package unnamed;

import java.util.ArrayList;

/**
 * The rows of one drawer list. primary is the drawer adapter that is told of changes (null until
 * the list joins it), secondary the rows themselves.
 */
public final class ItemList {
    public DrawerItemAdapter primary;
    public final ArrayList secondary = new ArrayList();
}
