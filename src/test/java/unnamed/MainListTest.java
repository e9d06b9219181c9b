/*
 * Drives the main screen through MainScreenFixture, and each test starts with the same eight notes
 * and two categories written through the provider. The tests then click drawer rows, call the list
 * fragment's loader, search and menu handlers, or feed onActivityResult directly. They check
 * loaded titles, stored preferences, started intents and drawer badges. Drawer state lives in the
 * fixture, so a badge read after an action shows the reload that action caused once idle() has run
 * the main looper. Where the screen throws Resources.NotFoundException, the tests assert where in
 * the stack it was thrown and carry on with the same objects.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MainScreenFixture.idle;
import static unnamed.MainScreenFixture.loaded;
import static unnamed.MainScreenFixture.titles;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AfterStartUp;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.SettingsActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: drawer, note lists, search, sort and columns. The launcher stops at its
 * hidden toolbar id and the list's view at the hidden default typeface name; the tests go on from
 * there with the program's own drawer, list fragment, loader and provider.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListTest extends AfterStartUp {

    @Test
    public void eachDrawerRowListsItsNotesUnderItsCount() {
        MainScreenFixture screen = new MainScreenFixture().addNotes().launch();

        List<Long> rows = new ArrayList<>();
        // Collects row ids by adapter position, so the expected list is the drawer's display
        // order; the two category rows sit between 606 and 608, Secret before Work.
        for (int position = 0; position < screen.drawer.adapter.getItemCount(); position++) {
            rows.add(screen.drawer.adapter.getItem(position).id);
        }
        assertEquals(Arrays.asList(600L, 601L, 602L, 603L, 604L, 605L, 606L, (long) screen.secret, (long) screen.work,
                608L, 609L, 610L, 611L, 612L, 613L), rows);
        // launch() loads the drawer with 600 selected, so that row is current before any click.
        assertEquals(600L, screen.activity.drawerHolder.getCurrentId());

        // Favourites first, then by edited date, newest first; Hotel's category is hidden.
        Object[][] lists = {
                {600L, Arrays.asList("Bravo", "Golf", "Foxtrot", "Echo", "Alpha")},
                {601L, Arrays.asList("Bravo")},
                {602L, Arrays.asList("Golf")},
                {603L, Arrays.asList("Foxtrot")},
                {604L, Arrays.asList("Echo")},
                {605L, Arrays.asList("Charlie")},
        };
        // Worked example for 600: Charlie (archived), Delta (trashed) and Hotel are left out;
        // Bravo leads as favourite, then Golf, Foxtrot, Echo and Alpha by edited day 07, 06, 05
        // and 01.
        for (Object[] list : lists) {
            long id = (Long) list[0];
            NotesListFragment fragment = screen.showList(id);
            assertEquals(id, screen.activity.lastSelectedId);
            // A new list loads with its own selection, a shown one with the drawer's filter code.
            assertEquals("list " + id, list[1], titles(fragment.onCreateLoader(null).loadInBackground()));
            // The filter code is the drawer row id narrowed to int, so a Bundle carrying 604 must
            // load the same titles as the fragment's own selection.
            Bundle filter = new Bundle();
            filter.putInt("key_note_search_filter", (int) id);
            assertEquals("list " + id, list[1], titles(fragment.onCreateLoader(filter).loadInBackground()));
            // The badge shows the size of that same list, e.g. "5" for 600 and "1" for 602.
            assertEquals("badge " + id, String.valueOf(((List<?>) list[1]).size()), screen.badge(id));
        }
        // The trash, Work and Secret each hold one note (Delta, Golf, Hotel); Hotel counts under
        // Secret although the all-notes list leaves it out.
        assertEquals("1", screen.badge(606L));
        assertEquals("1", screen.badge(screen.work));
        assertEquals("1", screen.badge(screen.secret));

        // A category row opens a screen whose arguments carry the DCategory; categoryShown reads
        // its title from those arguments.
        screen.clickRow(screen.work);
        assertEquals("Work", MainScreenFixture.categoryShown(screen.activity.getCurrentFragment()));
        screen.clickRow(606L);
        assertTrue(screen.activity.getCurrentFragment() instanceof TrashListFragment);

        // Rows that open another screen, each with its own request code.
        ShadowActivity shadow = shadowOf(screen.activity);
        // Each getNextStartedActivityForResult call takes the oldest recorded start off the queue,
        // so the second call sees only the settings start.
        screen.clickRow(608L);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(AddCategoryActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request codes 6 and 2 are the ones the result test feeds back to onActivityResult for
        // the add-category and settings screens.
        assertEquals(6, started.requestCode);
        screen.clickRow(611L);
        started = shadow.getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);

        // Pro bought (BillingActivity.onProPurchased announces it): the upgrade row goes.
        screen.activity.eventBus.register(screen.activity);
        // The registration is done by hand because setup() threw inside onCreate, before onStart
        // could run; the finally unregisters so the bus keeps no reference past this test.
        try {
            screen.activity.eventBus.post(new UpgradeToProPurchaseSuccessEvent());
            // idle() lets looper work queued while handling the event finish before the rows are
            // read.
            idle();
            // Only row 613 goes; row 612 next to it stays.
            assertNull(screen.drawer.adapter.getItemById(613L));
            assertNotNull(screen.drawer.adapter.getItemById(612L));
        } finally {
            screen.activity.eventBus.unregister(screen.activity);
        }
    }

    @Test
    public void listStopsAtHiddenTypefaceNameAndColumnSwitchChangesTheLayout() {
        MainScreenFixture screen = new MainScreenFixture().addNotes().launch();
        // The linear layout is stored before the list is shown, which is why the span count read
        // after the exception is 1.
        screen.activity.navigationState.editor.putString("note_view_layout", "note_view_linear").apply();
        NotesListFragment list = screen.showList(600L);
        // start() reaches the list view's creation, which throws in FontPreference's constructor
        // inside BaseFragment.createListView; the cast below shows the recycler view and its
        // layout manager are already set by then.
        try {
            screen.controller.start();
            fail("the list view was expected to stop at the hidden typeface name");
        } catch (Resources.NotFoundException expected) {
            assertTrue(stackHas(expected, "unnamed.FontPreference", "<init>"));
            assertTrue(stackHas(expected, "unnamed.BaseFragment", "createListView"));
        }
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) list.recyclerView.getLayoutManager();
        assertEquals(1, layout.getSpanCount());

        // A PopupMenu supplies a real Menu to inflate into without a toolbar.
        Menu menu = new PopupMenu(screen.activity, new View(screen.activity)).getMenu();
        // onCreateOptionsMenu throws partway, but the items and menu-item fields it set before
        // that are what the next steps use.
        try {
            list.onCreateOptionsMenu(menu, screen.activity.getMenuInflater());
            fail("the search box was expected to stop at its hidden plate colour");
        } catch (Resources.NotFoundException expected) {
            assertTrue(stackHas(expected, "unnamed.NoteListFragment3", "onCreateOptionsMenu"));
        }
        // Multi-column sets two spans, stores "note_view_grid" and swaps which column item is
        // offered.
        list.onOptionsItemSelected(menu.findItem(R.id.menu_multi_column_view));
        assertEquals(2, layout.getSpanCount());
        assertEquals("note_view_grid", list.prefs.getString("note_view_layout", ""));
        assertTrue(list.singleColumnMenuItem.isVisible());
        assertFalse(list.multiColumnMenuItem.isVisible());
        // Back to one column: the span count, the settings object and the visible item must all
        // agree again.
        list.onOptionsItemSelected(menu.findItem(R.id.menu_single_column_view));
        assertEquals(1, layout.getSpanCount());
        assertTrue(list.settings.isSingleColumn());
        assertTrue(list.multiColumnMenuItem.isVisible());

        try {
            list.onOptionsItemSelected(menu.findItem(R.id.menu_sort));
            fail("the sort sheet was expected to stop at its hidden title");
        } catch (Resources.NotFoundException expected) {
            assertTrue(stackHas(expected, "unnamed.NoteListFragment3", "onOptionsItemSelected"));
        }
    }

    @Test
    public void searchNarrowsTheListAndMatchesLockedNotesByTitleOnly() {
        MainScreenFixture screen = new MainScreenFixture().addNotes().launch();
        NotesListFragment list = screen.showList(600L);
        // Matching ignores case and looks at content: "APPLE" finds Alpha by "apple pie" but not
        // Echo's "apple secret", because Echo is locked and is matched by title only.
        list.onQueryTextChange("APPLE");
        assertEquals(Arrays.asList("Alpha"), loaded(list));
        list.onQueryTextChange("ech");
        assertEquals(Arrays.asList("Echo"), loaded(list));
        // An empty query restores the full list in its usual order.
        list.onQueryTextChange("");
        assertEquals(Arrays.asList("Bravo", "Golf", "Foxtrot", "Echo", "Alpha"), loaded(list));

        // The fragment from the first showList is kept. Showing 604 must switch that same fragment
        // to the locked list, since "apple" now finds nothing where on 600 it found Alpha.
        screen.showList(604L);
        list.onQueryTextChange("apple");
        assertEquals(Arrays.asList(), loaded(list));
        list.onQueryTextChange("ech");
        assertEquals(Arrays.asList("Echo"), loaded(list));
        // In the archive list, content is searched as usual: "cherry" matches Charlie.
        screen.showList(605L);
        list.onQueryTextChange("cherry");
        assertEquals(Arrays.asList("Charlie"), loaded(list));
        list.onQueryTextChange("apple");
        assertEquals(Arrays.asList(), loaded(list));
    }

    @Test
    public void sortSheetChoiceIsStoredAndReordersTheList() {
        MainScreenFixture screen = new MainScreenFixture().addNotes().launch();
        NotesListFragment list = screen.showList(600L);
        // The sheet's groups are found by hidden ids (MultiModeHandler); here by the layout's ids.
        View sheet = LayoutInflater.from(screen.activity).inflate(R.layout.sheet_sort_options, null);
        // The subscriber gets the fragment's restartLoader, so a confirmed choice reloads loader
        // 0, which loaded() reads back.
        SortChangeSubscriber sort = new SortChangeSubscriber(list::restartLoader);
        sort.sortGroup = sheet.findViewById(R.id.radio_group_sort_by);
        sort.orderGroup = sheet.findViewById(R.id.radio_group_sort_order);
        sort.favoritesSwitch = sheet.findViewById(R.id.switch_favorites_on_top);

        sort.sortGroup.check(R.id.button_title_sort);
        sort.orderGroup.check(R.id.button_ascending_sort_order);
        sort.favoritesSwitch.setChecked(false);
        // onDismissed(true) stores the three choices in prefs and restarts the loader.
        sort.onDismissed(true);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Echo", "Foxtrot", "Golf"), loaded(list));
        assertEquals("TITLE", list.prefs.getString("settings_sort_by", ""));
        assertEquals("ASC", list.prefs.getString("setting_sort_order", ""));
        assertFalse(list.prefs.getBoolean("settings_show_favorite_notes_on_top", true));

        sort.sortGroup.check(R.id.button_created_date_sort);
        sort.orderGroup.check(R.id.button_descending_sort_order);
        sort.favoritesSwitch.setChecked(true);
        sort.onDismissed(true);
        // Created dates fall from Alpha (2023 01 08) to Golf (2023 01 02). Descending order gives
        // Alpha, Bravo, Echo, Foxtrot, Golf, and favourites on top moves Bravo to the front.
        assertEquals(Arrays.asList("Bravo", "Alpha", "Echo", "Foxtrot", "Golf"), loaded(list));

        // Closed without the positive button: nothing is stored or reloaded.
        sort.sortGroup.check(R.id.button_title_sort);
        sort.onDismissed(false);
        assertEquals("CREATED_DATE", list.prefs.getString("settings_sort_by", ""));
        // A fresh loader reads the stored settings, so this shows the dismissed title choice never
        // reached prefs.
        assertEquals(Arrays.asList("Bravo", "Alpha", "Echo", "Foxtrot", "Golf"), titles(list.onCreateLoader(null).loadInBackground()));
    }

    @Test
    public void childScreenResultsRefreshTheListAndTheDrawer() {
        MainScreenFixture screen = new MainScreenFixture().addNotes().launch();
        NotesListFragment list = screen.showList(600L);
        // The edited date is read before the trash update so the undo can be compared with it.
        String edited = CoroutineLauncher.getNote(screen.activity, screen.alpha).getLastModifiedDate();

        // The editor moved Alpha to the trash (result 1002 for request 1).
        CoroutineLauncher.updateNotes(screen.activity, "_id = " + screen.alpha, values("is_trash", 1));
        // With Alpha already trashed through the provider, this result makes the drawer reload:
        // 600 drops from 5 to 4 and 606 rises from 1 to 2 once idle() runs.
        screen.activity.onActivityResult(1, 1002, new Intent().putExtra("key_note_id", screen.alpha));
        idle();
        assertEquals("4", screen.badge(600L));
        assertEquals("2", screen.badge(606L));
        // Its snackbar's undo puts it back with the edited date it had.
        new TrashArchiveAction(list, edited, screen.alpha, (byte) 0).transform(new View(screen.activity));
        assertEquals(0, CoroutineLauncher.getNote(screen.activity, screen.alpha).getTrash());
        assertEquals(edited, CoroutineLauncher.getNote(screen.activity, screen.alpha).getLastModifiedDate());

        // The editor made a copy (result 1011): the copy is opened in the editor.
        screen.activity.onActivityResult(1, 1011, new Intent().putExtra("key_note_id", screen.bravo));
        // The copy opens with request code 1, the same code the editor's results come back with,
        // and its item Uri is notesUri plus the id.
        ShadowActivity.IntentForResult editor = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(1, editor.requestCode);
        assertEquals(NotesContentProvider.notesUri + "/" + screen.bravo,
                editor.intent.getParcelableExtra("vnd.android.cursor.item/note").toString());

        // The settings kept only the attachment and locked lists in the drawer (request 2, result
        // 1008): back to all notes, with the drawer's rows reloaded.
        screen.showList(601L);
        // The drawer setting is written before the result so the reload reads it: rows 601 and 603
        // drop, 604 stays.
        list.prefs.editor.putString("settings_navigation_drawer_show", "1,3,").apply();
        // This result carries no data, so a null Intent is passed.
        screen.activity.onActivityResult(2, 1008, null);
        idle();
        // Although 601 was shown, the result returns the list to all notes (row 600), whose badge
        // is 5 again because Alpha was restored.
        assertEquals(1, list.navigationMode);
        assertEquals(600L, screen.activity.drawerHolder.getCurrentId());
        assertEquals("5", screen.badge(600L));
        assertNull(screen.drawer.adapter.getItemById(601L));
        assertNull(screen.drawer.adapter.getItemById(603L));
        assertEquals("1", screen.badge(604L));
        // A category added from the add-category screen (request 6, result 1004) is opened.
        screen.activity.onActivityResult(6, 1004, new Intent().putExtra("key_category_id", screen.work));
        idle();
        assertEquals("Work", MainScreenFixture.categoryShown(screen.activity.getCurrentFragment()));
        assertEquals(screen.work, screen.activity.drawerHolder.getCurrentId());
    }

    /**
     * One-column ContentValues for the provider update calls.
     */
    private static android.content.ContentValues values(String column, int value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        return values;
    }

    /**
     * Scans every frame, since the exception surfaces inside the resource lookup; matching both
     * class and method pins the throw to one call site.
     */
    private static boolean stackHas(Throwable thrown, String className, String method) {
        for (StackTraceElement frame : thrown.getStackTrace()) {
            if (frame.getClassName().equals(className) && frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }
}
