/*
 * Drives the note list's search action view through the host fragment. Expanding hides the other
 * toolbar items, restarts the fragment's loader with an empty search bundle and logs an analytics
 * event. Collapsing clears the search text and query, shows the menu items again and restarts the
 * loader with no arguments. Both callbacks return false and change nothing when the fragment has
 * no activity, which tells the menu item not to expand or collapse.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/**
 * Responds to a menu item's action view being expanded or collapsed.
 *
 * <p>It drives the note search: expanding starts an empty search, collapsing clears the query
 * and restores the toolbar menu. (Mode 0, AppCompat's wrapped-listener forwarding, moved to
 * SearchActionListenerLibraryInternals.)
 */
public final class SearchActionListener implements MenuItem.OnActionExpandListener {

    /**
     * The search mode is the only one built (1).
     */
    public final byte mode;

    /**
     * Cast to NoteListFragment3 in both callbacks, and supplies the menu items, loader and
     * analytics logger used there.
     */
    public final Object host;

    /**
     * Read only on collapse, where it is the SearchView being cleared; expand ignores it.
     */
    public final Object delegate;

    /**
     * host must be a NoteListFragment3 and delegate a SearchView, or the casts fail.
     */
    public SearchActionListener(Object host, Object delegate, byte mode) {
        this.mode = mode;
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        byte mode = this.mode;
        Object host = this.host;

        Object obj = this.delegate;


        // Every mode value falls through to the default branch, so mode does not change what
        // either callback does.
        switch (mode) {
            default:
                NoteListFragment3 fragment = (NoteListFragment3) host;
                SearchView searchView = (SearchView) obj;

                boolean handled = false;
                final FragmentActivity holder = fragment.getActivity();
                // A fragment without an activity returns false here, which keeps the action view
                // expanded.
                if (holder != null) {
                    // Reset search when closing search
                    final SearchView.SearchAutoComplete complete = searchView.findViewById(com.jalbevio.bergnotes.R.id.search_src_text);
                    // The inner text field is cleared before setting the selection, so the cursor
                    // lands at position 0.
                    complete.setText("");
                    complete.setSelection(complete.length());
                    // Passing false clears the query without submitting it.
                    searchView.setQuery("", false);
                    searchView.clearFocus();

                    // Show the regular menu items again
                    final Toolbar toolbar = ((EditorBaseActivity) fragment
                            .requireHostActivity())
                            .toolbar;
                    fragment
                            .updateMenuVisibility(
                                    Objects.requireNonNull(toolbar).getMenu(),
                                    Arrays.asList(
                                            fragment.searchMenuItem,
                                            fragment.selectAllMenuItem),
                                    true);
                    // Select-all is hidden after the update, overriding whatever
                    // updateMenuVisibility set for it.
                    fragment.selectAllMenuItem.setVisible(false);

                    // This restart passes no bundle, so the list reloads without the search filter
                    // used on expand.
                    fragment
                            .restartLoader();

                    handled = true;
                }

                return handled;
        }
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        byte mode = this.mode;
        Object host = this.host;

        Object obj = this.delegate;


        switch (mode) {
            default:

                NoteListFragment3 fragment = (NoteListFragment3) host;

                boolean handled = false;
                final FragmentActivity holder = fragment.getActivity();

                if (holder != null) {
                    final Toolbar toolbar = ((EditorBaseActivity) fragment
                            .requireHostActivity())
                            .toolbar;
                    // Passing false with only the search item is the counterpart of the true call
                    // made on collapse.
                    fragment
                            .updateMenuVisibility(
                                    Objects.requireNonNull(toolbar).getMenu(),
                                    Collections.singletonList(fragment.searchMenuItem),
                                    false);

                    // Start with an empty search query
                    final var bundle = new Bundle();
                    // The loader receives filter code 700 and an empty argument string under these
                    // keys.
                    bundle.putInt(
                            "key_note_search_filter",
                            700);
                    bundle.putString("key_note_search_arguments", "");

                    fragment.restartLoader(bundle);

                    // Each expand that reaches this point logs one select-content event and then
                    // returns true.
                    fragment.analyticsLogger
                            .logSelectContent("v51", "search", "MRF_search_notes");

                    handled = true;
                }

                return handled;
        }
    }

}
