package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the drawer list.
 */
public final class DrawerItemAnimator extends DefaultItemAnimator {
}
