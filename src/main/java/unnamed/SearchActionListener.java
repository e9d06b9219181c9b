package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/**
 * Responds to a menu item's action view being expanded or collapsed.
 *
 * <p>Mode 0 forwards the event to a wrapped listener with the wrapped menu item. Any other mode
 * drives the note search: expanding starts an empty search, collapsing clears the query and
 * restores the toolbar menu.
 */
public final class SearchActionListener implements MenuItem.OnActionExpandListener {

    /**
     * 0 forwards events to a wrapped listener; any other value drives the note search and fixes
     * what host and delegate must be.
     */
    public final byte mode;

    public final Object host;

    public final Object delegate;

    /**
     * In mode 0 host must be a MenuWrapper and delegate an OnActionExpandListener. Otherwise host
     * must be a NoteListFragment3 and delegate a SearchView, or the casts fail.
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


        switch (mode) {
            case 0:
                MenuItem wrappedItem = ((MenuWrapper) host).wrapMenuItem(menuItem);
                return ((MenuItem.OnActionExpandListener) obj).onMenuItemActionCollapse(wrappedItem);
            default:
                NoteListFragment3 fragment = (NoteListFragment3) host;
                SearchView searchView = (SearchView) obj;

                boolean handled = false;
                final FragmentManagerHolder holder = fragment.getHolder();
                // With no holder this returns false, which under the MenuItem contract suppresses
                // the collapse and leaves the search open.
                if (holder != null) {
                    // Reset search when closing search
                    final SearchView.SearchAutoComplete complete = searchView.mSearchSrcTextView;
                    complete.setText("");
                    // After clearing, the length is 0, so the cursor goes to the start.
                    complete.setSelection(complete.length());
                    searchView.m0 = "";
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
                    // Runs after the bulk update, so select-all ends up hidden whatever that call
                    // set for it.
                    fragment.selectAllMenuItem.setVisible(false);

                    // Runs last, after the query text and menu are back to their idle state.
                    fragment
                            .resetSearch();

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
            case 0:
                MenuItem wrappedItem = ((MenuWrapper) host).wrapMenuItem(menuItem);
                return ((MenuItem.OnActionExpandListener) obj).onMenuItemActionExpand(wrappedItem);
            default:

                NoteListFragment3 fragment = (NoteListFragment3) host;

                boolean handled = false;
                final FragmentManagerHolder holder = fragment.getHolder();

                // With no holder nothing changes and false suppresses the expand.
                if (holder != null) {
                    final Toolbar toolbar = ((EditorBaseActivity) fragment
                            .requireHostActivity())
                            .toolbar;
                    fragment
                            .updateMenuVisibility(
                                    Objects.requireNonNull(toolbar).getMenu(),
                                    Collections.singletonList(fragment.searchMenuItem),
                                    false);

                    // Start with an empty search query
                    final var bundle = new Bundle();
                    // The filter code and the empty arguments together make up the initial search
                    // request.
                    bundle.putInt(
                            "key_note_search_filter",
                            700);
                    bundle.putString("key_note_search_arguments", "");

                    fragment.applySearchFilter(bundle);

                    // Logged only when the search actually opened.
                    fragment.analytics
                            .logEvent("v51", "search", "MRF_search_notes");

                    handled = true;
                }

                return handled;
        }
    }

}
