package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.view.menu.MenuBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AfterStartUp;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Categories. The drawer (its rows 608 "add category" and one per category) is built in
 * NavigationDrawerActivity.onCreate after the toolbar, whose id NPFog hides, so the program's start
 * stops before it (AppStartTest). The drawer's own calls are driven here: ArrayUtils.startAddCategory
 * and the drawer row and badge tasks. AddCategoryActivity then stops at its first view looked up by
 * a hidden id (onCreate, the visibility icon); its category list stops in BaseFragment.createListView
 * (the default font name of FontPreference is a hidden string). Past the stops the activity's and the
 * fragment's own methods run on the category the parcel carries.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AfterStartUp {

    /** The screen the list fragments run in: MainActivity stops before its fragments come. */
    public static class Host extends BaseActivity {
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addFromTheDrawerStopsAtTheHiddenViewsThenSavesTheCategory() {
        AddCategoryActivity activity = startAddCategory(-1);
        assertFalse(activity.getIntent().hasExtra("key_dcategory_parcel"));

        // OK reads the name from the hidden-id field first, so an empty name cannot even be read.
        stopsIn(() -> activity.onClick(activity.findViewById(R.id.button_category_ok)), NullPointerException.class, "onClick");
        assertEquals(0, CategoryUtils.queryCategories(null, false).size());

        // onCreate's new category (random colour, fresh uuid), named as OK would name it.
        activity.category = new DCategory();
        activity.category.setColor(ColorUtils.getRandomColor());
        activity.category.setUuid(UUID.randomUUID().toString());
        activity.category.setTitle("Work");
        activity.originalCategory = new DCategory();
        // The row is written, then the "saved" toast's hidden string stops it.
        stopsIn(activity::saveCategory, Resources.NotFoundException.class, "saveCategory");
        DCategory saved = CategoryUtils.findCategory(context, activity.category.getId());
        assertEquals("Work", saved.getTitle());
        assertEquals(activity.category.getUuid(), saved.getUuid());
        assertEquals(activity.category.getColor(), saved.getColor());
        assertTrue(saved.getLastModifiedDate() > 0);
    }

    @Test
    public void editRenamesHidesAndRecoloursThroughTheActivity() {
        DCategory work = insertCategory("Work", 0xff2196f3);
        insertNote("in work", work.getUuid(), 0, 0);
        insertNote("trashed work", work.getUuid(), 1, 0);
        insertNote("no category", "", 0, 0);
        // (Hosts first: their start idles the main looper, where the editor's billing query would
        // stop at its own hidden id.)
        CategoryFragment screen = categoryScreen(work);

        AddCategoryActivity activity = startAddCategory(work.getId());
        DCategory parcel = activity.getIntent().getParcelableExtra("key_dcategory_parcel");
        assertEquals(work, parcel);
        activity.category = parcel;
        activity.originalCategory = new DCategory(parcel);

        // Hide: the toast is shown and the flag flipped before the hidden-id icon stops it.
        stopsIn(() -> activity.onClick(activity.findViewById(R.id.image_category_visibility)), NullPointerException.class, "onClick");
        assertEquals(context.getString(R.string.category_hidden), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.category.getHidden());

        // The colour: a category with notes first asks whether to recolour them (hidden prompt text).
        stopsIn(() -> activity.onClick(activity.findViewById(R.id.image_category_color)), Resources.NotFoundException.class, "onClick");
        // The answer is remembered and opens the picker; the picked colour stops at a hidden view.
        activity.tracker.editor.putBoolean("update_notes_with_category_color", false).apply();
        new AddCategoryHandler(activity, (byte) 1).onClick(checkBoxDialog(activity, true), DialogAction.POSITIVE);
        assertTrue(activity.colorChanged);
        assertTrue(activity.tracker.getBoolean("update_notes_with_category_color", false));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog"));
        new AddCategoryHandler(activity, (byte) 1).onClick(checkBoxDialog(activity, false), DialogAction.POSITIVE);
        assertFalse(activity.colorChanged);
        assertFalse(activity.tracker.getBoolean("update_notes_with_category_color", true));
        stopsIn(() -> activity.onColorSelected(0xff4caf50), NullPointerException.class, "onColorSelected");

        activity.category.setTitle("Office");
        assertTrue(activity.category.differsFrom(activity.originalCategory));
        stopsIn(activity::saveCategory, Resources.NotFoundException.class, "saveCategory");
        DCategory saved = CategoryUtils.findCategory(context, work.getId());
        assertEquals("Office", saved.getTitle());
        assertEquals(1, saved.getHidden());
        assertEquals(0xff4caf50, saved.getColor());

        // Hidden: its notes leave the main list, but its own screen still lists them.
        NoteQueryBuilder filters = new NoteQueryBuilder((byte) 11);
        assertEquals(1, CoroutineLauncher.countNotes(context, filters.notTrashedFilter()));
        assertEquals(1, CoroutineLauncher.countNotes(context, screen.getSelection()));
    }

    @Test
    public void drawerListsEveryCategoryWithItsCount() {
        DCategory work = insertCategory("Work", 0xff2196f3);
        DCategory home = insertCategory("Home", 0xffe91e63);
        insertNote("a", work.getUuid(), 0, 0);
        insertNote("b", work.getUuid(), 0, 0);
        insertNote("c", work.getUuid(), 1, 0);

        VoiceRecordingTask owner = new VoiceRecordingTask(context, null, AppComponentProvider.get(context).appSettings());
        List<DrawerItem> rows = new DrawerFirstTask(owner).doInBackground(new DrawerLoadRequest(false, 600L));
        List<Long> ids = new ArrayList<>();
        for (DrawerItem row : rows) {
            ids.add(row.id);
        }
        // Categories by title, between the trash and "add category"; unpaid, so the upgrade row too.
        int trash = ids.indexOf(606L);
        assertEquals(Long.valueOf(home.getId()), ids.get(trash + 1));
        assertEquals(Long.valueOf(work.getId()), ids.get(trash + 2));
        assertEquals(Long.valueOf(608L), ids.get(trash + 3));
        assertTrue(ids.contains(613L));
        BadgeItem homeRow = (BadgeItem) rows.get(trash + 1);
        assertEquals("Home", homeRow.name);
        assertEquals(Integer.valueOf(0xffe91e63), homeRow.iconColor);

        List<?> badges = (List<?>) new DrawerBadgeTask(owner).doInBackground(new Void[0]);
        assertEquals("2", badge(badges, work.getId()));
        assertEquals("0", badge(badges, home.getId()));
        assertEquals("2", badge(badges, 600L));
        assertEquals("1", badge(badges, 606L));
    }

    @Test
    public void categoryScreenStopsAtTheHiddenFontNameThenListsAndSearchesItsNotes() {
        DCategory work = insertCategory("Work", 0xff2196f3);
        Bundle args = new Bundle();
        args.putParcelable("key_dcategory_parcel", work);
        CategoryFragment shown = new CategoryFragment();
        shown.setArguments(args);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        stopsIn(() -> host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown).commitNow(),
                Resources.NotFoundException.class, "unnamed.FontPreference", "<init>");

        insertNote("milk list", work.getUuid(), 0, 0);
        insertNote("bread", work.getUuid(), 0, 1);
        insertNote("milk in title", work.getUuid(), 0, 1);
        insertNote("milk trashed", work.getUuid(), 1, 0);
        insertNote("milk elsewhere", "", 0, 0);
        CategoryFragment fragment = categoryScreen(work);
        menuStopsAtTheHiddenSearchPlate(fragment);
        assertNotNull(fragment.editMenuItem);
        assertNotNull(fragment.deleteMenuItem);
        assertEquals(3, count(fragment.onCreateLoader(null).loadInBackground()));
        Bundle search = new Bundle();
        search.putInt("key_note_search_filter", 700);
        search.putString("key_note_search_arguments", "milk");
        // Locked notes match on their title only (their content says "milk" too).
        assertEquals(2, count(fragment.onCreateLoader(search).loadInBackground()));
    }

    @Test
    public void deleteKeepsTheNotesWithoutACategory() {
        DCategory work = insertCategory("Work", 0xff2196f3);
        DCategory sameName = insertCategory("Work", 0xffe91e63);
        int note = insertNote("in work", work.getUuid(), 0, 0);
        int other = insertNote("in the other Work", sameName.getUuid(), 0, 0);
        CategoryFragment fragment = categoryScreen(sameName);

        // From the editor: its delete icon asks first, then answers 1006.
        AddCategoryActivity activity = startAddCategory(work.getId());
        activity.category = activity.getIntent().getParcelableExtra("key_dcategory_parcel");
        activity.onClick(activity.findViewById(R.id.image_category_delete));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1006, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(new DCategory(), CategoryUtils.findCategory(context, work.getId()));
        assertEquals("", CoroutineLauncher.getNote(context, note).getCategoryId());
        // Only that category: one of the same name stays, with its notes.
        assertEquals(sameName.getUuid(), CoroutineLauncher.getNote(context, other).getCategoryId());

        // From the category screen's menu: edit opens the editor on it, delete asks and deletes.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_category_edit));
        ShadowActivity.IntentForResult edit = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        assertEquals(6, edit.requestCode);
        assertEquals(AddCategoryActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(sameName, edit.intent.getParcelableExtra("key_dcategory_parcel"));
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_category_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, CategoryUtils.queryCategories(null, false).size());
        assertEquals("", CoroutineLauncher.getNote(context, other).getCategoryId());
    }

    /**
     * The drawer's "add category" (-1) or a category id, as NavigationDrawerActivity and the
     * category screen call it: the editor is started for request 6 and stops in its onCreate.
     */
    private AddCategoryActivity startAddCategory(int id) {
        Activity main = Robolectric.buildActivity(MainActivity.class).get();
        ArrayUtils.startAddCategory(main, id);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6, started.requestCode);
        org.robolectric.android.controller.ActivityController<AddCategoryActivity> controller =
                Robolectric.buildActivity(AddCategoryActivity.class, started.intent);
        stopsIn(controller::setup, NullPointerException.class, "onCreate");
        return controller.get();
    }

    private static void stopsIn(Runnable step, Class<? extends RuntimeException> type, String method) {
        stopsIn(step, type, AddCategoryActivity.class.getName(), method);
    }

    /** The step stops with the exception a hidden id gives, thrown in (or under) className.method. */
    static void stopsIn(Runnable step, Class<? extends RuntimeException> type, String className, String method) {
        try {
            step.run();
            fail("expected a stop in " + className + "." + method);
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
            boolean found = false;
            for (StackTraceElement frame : e.getStackTrace()) {
                found |= frame.getClassName().equals(className) && frame.getMethodName().equals(method);
            }
            assertTrue(className + "." + method, found);
        }
    }

    /**
     * The list's menu: its own items and the list items (search, sort, columns) that
     * NoteListFragment3 drives, up to the search field's plate colour, a hidden id.
     */
    static void menuStopsAtTheHiddenSearchPlate(NoteListFragment3 fragment) {
        Activity host = fragment.requireActivity();
        stopsIn(() -> fragment.onCreateOptionsMenu(new MenuBuilder(host), host.getMenuInflater()),
                Resources.NotFoundException.class, "unnamed.NoteListFragment3", "onCreateOptionsMenu");
        assertNotNull(fragment.searchMenuItem.getActionView());
        assertNotNull(fragment.singleColumnMenuItem);
        assertNotNull(fragment.multiColumnMenuItem);
    }

    private MaterialDialog checkBoxDialog(Activity activity, boolean checked) {
        return new MaterialDialog.Builder(activity).checkBoxPrompt("", checked, null).build();
    }

    /** A category screen for the category, attached to a host without a view (its stop). */
    private CategoryFragment categoryScreen(DCategory category) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CategoryFragment fragment = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "category").detach(fragment).commitNow();
        fragment.category = category;
        return fragment;
    }

    private DCategory insertCategory(String title, int color) {
        DCategory category = new DCategory(-1, title, color, 0, UUID.randomUUID().toString(), 1000L);
        category.setId(CategoryUtils.insertCategory(category));
        return category;
    }

    private int insertNote(String title, String categoryUuid, int trash, int locked) {
        DNote note = new DNote();
        note.setTitle(title);
        note.setContent("milk");
        note.setUuid(UUID.randomUUID().toString());
        note.setCategoryId(categoryUuid);
        note.setTrash(trash);
        note.setLocked(locked);
        return CoroutineLauncher.insertNote(note);
    }

    private static String badge(List<?> badges, long id) {
        for (Object badge : badges) {
            if (((IndexedValue2) badge).index == id) {
                return ((IndexedValue2) badge).value.text;
            }
        }
        return null;
    }

    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
