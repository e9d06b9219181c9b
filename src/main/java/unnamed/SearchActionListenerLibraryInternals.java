package unnamed;

import android.view.MenuItem;

/**
 * Moved out of SearchActionListener: its mode 0, AppCompat's OnActionExpandListenerWrapper (the
 * expand listener of a wrapped MenuItem). Nothing in the app builds a mode-0 listener. Not built
 * (listed in the README's list of files left out of the build and the pom's excludes).
 */
final class SearchActionListenerLibraryInternals {
    public final Object host;
    public final Object delegate;

    SearchActionListenerLibraryInternals(Object host, Object delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        Object host = this.host;
        Object obj = this.delegate;
                MenuItem wrappedItem = ((MenuWrapper) host).wrapMenuItem(menuItem);
                return ((MenuItem.OnActionExpandListener) obj).onMenuItemActionCollapse(wrappedItem);
    }

    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        Object host = this.host;
        Object obj = this.delegate;
                MenuItem wrappedItem = ((MenuWrapper) host).wrapMenuItem(menuItem);
                return ((MenuItem.OnActionExpandListener) obj).onMenuItemActionExpand(wrappedItem);
    }
}
