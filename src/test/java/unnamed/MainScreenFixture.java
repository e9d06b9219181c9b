package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The main screen's data and start for MainListTest and NoteActionsTest: notes written through the
 * provider, and the launcher started as far as it goes (the hidden toolbar id in
 * NavigationDrawerActivity.onCreate), with the drawer that onCreate would build past that point.
 */
final class MainScreenFixture {
    final String workUuid = UUID.randomUUID().toString();
    final String secretUuid = UUID.randomUUID().toString();
    int work;
    int secret;
    int alpha;
    int bravo;
    int charlie;
    int delta;
    int echo;
    int foxtrot;
    int golf;
    int hotel;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    DrawerBuilder drawer;

    /**
     * Alpha plain, Bravo favourite, Charlie archived, Delta trashed, Echo locked, Foxtrot with a
     * reminder, Golf with an attachment in category Work, Hotel in the hidden category Secret. Edited
     * dates rise from Alpha to Hotel, created dates fall.
     */
    MainScreenFixture addNotes() {
        work = CategoryUtils.insertCategory(new DCategory(0, "Work", 0xff2196f3, 0, workUuid, 1L));
        secret = CategoryUtils.insertCategory(new DCategory(0, "Secret", 0xfff44336, 1, secretUuid, 1L));
        alpha = addNote(1, "Alpha", "apple pie", note -> { });
        bravo = addNote(2, "Bravo", "banana", note -> note.setFavourite(1));
        charlie = addNote(3, "Charlie", "cherry", note -> note.setArchive(1));
        delta = addNote(4, "Delta", "date", note -> note.setTrash(1));
        echo = addNote(5, "Echo", "apple secret", note -> note.setLocked(1));
        foxtrot = addNote(6, "Foxtrot", "fig", note -> note.setAlarm(System.currentTimeMillis() + 86_400_000L));
        golf = addNote(7, "Golf", "grape", note -> note.setCategoryId(workUuid));
        hotel = addNote(8, "Hotel", "honey", note -> note.setCategoryId(secretUuid));
        ContentValues attachment = new ContentValues();
        attachment.put("uri", "file:///nowhere/golf.png");
        attachment.put("mime_type", "image/png");
        attachment.put("uuid", UUID.randomUUID().toString());
        attachment.put("note_uuid", CoroutineLauncher.getNote(RuntimeEnvironment.getApplication(), golf).getUuid());
        RuntimeEnvironment.getApplication().getContentResolver().insert(NotesContentProvider.attachmentsUri, attachment);
        return this;
    }

    static int addNote(int day, String title, String content, NoteSetup setup) {
        DNote note = new DNote();
        note.setTitle(title);
        note.setContent(content);
        note.setUuid(UUID.randomUUID().toString());
        note.setLastModifiedDate("2024 01 0" + day + "  10:00:00");
        note.setCreatedDate("2023 01 0" + (9 - day) + "  10:00:00");
        setup.accept(note);
        return CoroutineLauncher.insertNote(note);
    }

    interface NoteSetup {
        void accept(DNote note);
    }

    /**
     * Opens the launcher, which stops at the toolbar that EditorBaseActivity looks up with a hidden id,
     * then gives it the drawer that NavigationDrawerActivity.onCreate builds after that line (the same
     * three lists and click listener) and loads its rows as onCreate ends by doing, with the drawer
     * tasks run in order on the test thread.
     */
    MainScreenFixture launch() {
        controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.setup();
            fail("MainActivity was expected to stop at the hidden toolbar id");
        } catch (NullPointerException expected) {
            assertEquals("unnamed.NavigationDrawerActivity", expected.getStackTrace()[1].getClassName());
            assertEquals("onCreate", expected.getStackTrace()[1].getMethodName());
        }
        activity = controller.get();
        drawer = new DrawerBuilder();
        AppStateHolder ids = new AppStateHolder((byte) 19);
        drawer.headerAdapter = new ItemListAdapter();
        drawer.itemAdapter = new ItemListAdapter();
        drawer.footerAdapter = new ItemListAdapter();
        drawer.headerAdapter.handler = ids;
        drawer.itemAdapter.handler = ids;
        drawer.footerAdapter.handler = ids;
        drawer.setupAdapter();
        drawer.itemClickListener = new DrawerActivityListener(activity);
        activity.drawerHolder = new NoteQueryBuilder(drawer);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        loadDrawer(600L);
        return this;
    }

    /**
     * Loads the drawer rows (DrawerFirstTask, then the badges) with this row selected.
     */
    void loadDrawer(long selection) {
        activity.runDrawerTask(1, new DrawerLoadRequest(false, selection), activity.profileImageStore);
        idle();
    }

    /**
     * A click on the drawer row with this id, as the drawer adapter passes it on.
     */
    void clickRow(long id) {
        android.util.Pair<DrawerItem, Integer> row = drawer.adapter.getItemById(id);
        new DrawerHandler(drawer).onClick(new android.view.View(activity), drawer.itemAdapter, row.first, row.second);
        idle();
    }

    String badge(long id) {
        return ((BadgeItem) drawer.adapter.getItemById(id).first).badgeText.text;
    }

    /**
     * The note list shown after the drawer selection of this id. Its view is never built (the list
     * stops at the hidden typeface name first), so the query builder is the one its setupView makes.
     */
    NotesListFragment showList(long id) {
        clickRow(id);
        NotesListFragment list = (NotesListFragment) activity.getCurrentFragment();
        if (list.noteQueryBuilder == null) {
            list.noteQueryBuilder = new NoteQueryBuilder((byte) 11);
        }
        return list;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> titles(Cursor cursor) {
        List<String> titles = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            }
        } finally {
            cursor.close();
        }
        return titles;
    }

    /**
     * The category a category screen was opened with (its view, which reads it, is never built).
     */
    static String categoryShown(androidx.fragment.app.Fragment fragment) {
        return ((DCategory) fragment.requireArguments().getParcelable("key_dcategory_parcel")).getTitle();
    }

    /**
     * The notes that the list's loader (restarted by a search or a sort) loads.
     */
    static List<String> loaded(BaseFragment list) {
        return titles(((NoteCursorLoader) (Object) androidx.loader.app.LoaderManager.getInstance(list).getLoader(0)).loadInBackground());
    }
}
