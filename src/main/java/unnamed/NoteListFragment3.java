/*
 * Builds and handles a note list's options menu. It keeps references to the search, sort,
 * select-all and column-layout items, and wires the search view to this fragment as its query
 * listener. It opens a sort bottom sheet whose dismissal reloads the list, and it switches the
 * recycler view between one and several columns. onCreateOptionsMenu must run before
 * onOptionsItemSelected or updateMenuVisibility, because both read the menu item fields it sets. A
 * column switch first saves the chosen layout to the inherited prefs and then changes the span
 * count of a staggered grid.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalbevio.bergnotes.R;

import java.util.Iterator;
import java.util.List;

import np.NPFog;

public abstract class NoteListFragment3 extends BaseFragment implements SearchView.OnQueryTextListener {
  public static final int DEFAULT_VIEW_TYPE = 0;
  public final LayoutHelper layoutHelper;
  public MenuItem searchMenuItem;
  public MenuItem sortMenuItem;
  public MenuItem selectAllMenuItem;
  public MenuItem singleColumnMenuItem;
  public MenuItem multiColumnMenuItem;

  public NoteListFragment3() {
    this.layoutHelper = new LayoutHelper((byte) 1);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    // These references are kept for onOptionsItemSelected and updateMenuVisibility; a menu without
    // one of these ids leaves that field null.
    searchMenuItem = menu.findItem(R.id.menu_search);
    sortMenuItem = menu.findItem(R.id.menu_sort);
    selectAllMenuItem = menu.findItem(R.id.menu_select_all);
    singleColumnMenuItem = menu.findItem(R.id.menu_single_column_view);
    multiColumnMenuItem = menu.findItem(R.id.menu_multi_column_view);

    // Tint the menu icons with the theme's icon color
    int iconTintColor = ColorUtils.resolveColor(R.attr.iconTintColor, R.color.md_grey_900, requireContext());
    MenuTinter.tintMenuIcons(iconTintColor, menu);

    // On phones the single-column toggle starts visible and the multi-column one hidden; on
    // tablets both keep the visibility the menu already had.
    if (!TabletUtils.isTablet()) {
      singleColumnMenuItem.setVisible(true);
      multiColumnMenuItem.setVisible(false);
    }

    if (searchMenuItem != null) {
      SearchView searchView = (SearchView) searchMenuItem.getActionView();
      if (searchView != null) {
        View view = searchView.findViewById(NPFog.d(2142627922));
        view.setBackgroundColor(searchView.getContext().getColor(NPFog.d(2142891692)));
        // Set the maximum width
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.menu_search));
        // Queries typed into the search view arrive through this fragment's OnQueryTextListener
        // methods.
        searchView.setOnQueryTextListener(this);
        searchMenuItem.setOnActionExpandListener(new SearchActionListener(this, searchView, (byte) 1));
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();

    if (id == R.id.menu_sort) {

      // This subscriber also becomes the sheet's dismiss listener below, so closing the sheet
      // calls restartLoader.
      SortChangeSubscriber subscriber = new SortChangeSubscriber(
          this::restartLoader);

      BaseActivity activity = getHostActivity();
      BottomSheetBuilder config = new BottomSheetBuilder();
      config.title = activity.getString(NPFog.d(2142038930));
      config.layoutRes = R.layout.sheet_sort_options;
      config.positiveText = activity.getString(NPFog.d(2142038993));
      config.negativeText = activity.getString(NPFog.d(2142038991));
      config.cancelable = true;
      config.dismissListener = subscriber;
      MaterialBottomSheetDialogImpl sheet = config.build(activity).fragment;
      // If the built sheet has a builder with a custom view, that view gets a MultiModeHandler
      // sharing the same subscriber; otherwise the empty optional skips the call.
      BottomSheetBuilder sheetConfig = sheet.builder;
      (sheetConfig != null ? OptionalValue.ofNullable(sheetConfig.customView) : OptionalValue.EMPTY)
          .ifPresent(new MultiModeHandler(subscriber, (byte) 0));
      sheet.show(activity.getSupportFragmentManager(), "sheet_sort_options");

      // Every branch of this method returns false, so no selection is reported as consumed here.
      return false;
    }

    PrefsEditor editor = this.prefs;
    LayoutHelper layoutHelper = this.layoutHelper;
    if (id == R.id.menu_multi_column_view) {

      // Both column toggles act only while layoutHelper reports enabled; otherwise the tap changes
      // nothing.
      if (layoutHelper.isEnabled()) {

        multiColumnMenuItem.setVisible(false);
        singleColumnMenuItem.setVisible(true);
        // The choice is written with apply, which saves asynchronously, before the span count is
        // changed.
        editor
            .editor
            .putString("note_view_layout",
                "note_view_grid")
            .apply();

        // The column count comes from an integer resource, so it can differ per device
        // configuration.
        setColumnCount(getResources()
            .getInteger(R.integer.recycler_view_note_columns));
      }

      return false;
    }

    if (id == R.id.menu_single_column_view) {
      if (layoutHelper.isEnabled()) {
        multiColumnMenuItem.setVisible(true);
        singleColumnMenuItem.setVisible(false);

        editor.editor
            .putString("note_view_layout",
                "note_view_linear")
            .apply();
        // Linear layout is the same staggered grid with a single span, for example going from 2
        // spans to 1.
        setColumnCount(1);
      }
      return false;
    }
    return false;
  }

  public final void updateMenuVisibility(Menu menu, List<MenuItem> itemsToHide, boolean isEditMode) {
    for (int i = 0; i < menu.size(); i++) {
      MenuItem menuItem = menu.getItem(i);
      // For each menu item the list is scanned, and at the first listed item that is a different
      // object the menu item's visibility is set to isEditMode and the scan stops.
      Iterator iterator = (Iterator) IterableStream.of(itemsToHide).iterator;
      while (iterator.hasNext()) {
        boolean show = (MenuItem) iterator.next() != menuItem;
        if (show) {
          menuItem.setVisible(isEditMode);
          break;
        }
      }
    }

    // The column toggles are reset only in edit mode: tablets show the multi-column item and
    // phones the single-column one; outside edit mode they keep their current state.
    if (isEditMode)
      if (TabletUtils.isTablet()) {
        singleColumnMenuItem.setVisible(false);
        multiColumnMenuItem.setVisible(true);
      } else {
        singleColumnMenuItem.setVisible(true);
        multiColumnMenuItem.setVisible(false);
      }
  }

  public final void setColumnCount(int intValue) {
    // With any other layout manager the requested count is ignored.
    if (this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
      ((StaggeredGridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(intValue);

      if (this.recyclerView.getAdapter() != null) {
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        int itemCount = this.recyclerView.getAdapter().getItemCount();

        // Rebinding the full range, for example positions 0 to 11 for 12 notes, makes every card
        // bind again under the new span count; with no adapter nothing is notified.
        adapter.notifyItemRangeChanged(0, itemCount, null);
      }
    }
  }

}
