/*
 * Tests single-note and bulk actions on the all-notes list. The menus themselves throw
 * Resources.NotFoundException while building, so the tests drive actions through the objects those
 * menus hand choices to. act() wraps an action id in a SheetMenuItem for TaggedDispatcher kind 1,
 * and bulk() builds a NoteSyncHelper over freshly read copies of Alpha and Bravo. open() registers
 * the activity on its event bus and unregister() undoes it after each test, so drawer badges
 * refresh once idle() runs the looper. Results are read back through the provider.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MainScreenFixture.idle;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.jalbevio.dnotes.AfterStartUp;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The per-note menu and the bulk actions of the lists. Both menus stop at their first
 * hidden label; the tests go on with the actions they hand the choice to (TaggedDispatcher,
 * NoteSyncHelper) and check the database and the drawer counts.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteActionsTest extends AfterStartUp {
    /**
     * Set by open() at the start of each test; unregister() checks for null, so a test that failed
     * before the fixture was built still tears down.
     */
    private MainScreenFixture screen;
    private NotesListFragment list;
    /**
     * Used only as a factory for MenuItems that carry an action id.
     */
    private Menu menu;

    private void open() {
        screen = new MainScreenFixture().addNotes().launch();
        list = screen.showList(600L);
        menu = new PopupMenu(screen.activity, new View(screen.activity)).getMenu();
        // BillingActivity.onStart registers the screen for the drawer refresh events.
        screen.activity.eventBus.register(screen.activity);
    }

    @After
    public void unregister() {
        // The guard keeps teardown from depending on whether open() reached the register call.
        if (screen != null && screen.activity.eventBus.isRegistered(screen.activity)) {
            screen.activity.eventBus.unregister(screen.activity);
        }
    }

    /**
     * The per-note menu's choice, as the sheet hands it to TaggedDispatcher kind 1.
     */
    private void act(int noteId, int action) {
        // The note is read fresh each time, so toggles flip from the stored value rather than from
        // a stale object.
        DNote note = CoroutineLauncher.getNote(screen.activity, noteId);
        // menu.add builds a real MenuItem whose id is the action; these tests rely only on that
        // id.
        new TaggedDispatcher(list, note, (byte) 1).onBottomSheetItemSelected(new SheetMenuItem(menu.add(0, action, 0, "")));
        idle();
    }

    private DNote note(int id) {
        return CoroutineLauncher.getNote(screen.activity, id);
    }

    @Test
    public void noteMenuStopsAtItsHiddenLabelAndEachActionChangesTheNote() {
        open();
        // currentItemId selects the note that showNoteMenu works on.
        list.currentItemId = screen.alpha;
        try {
            list.showNoteMenu();
            fail("the note menu was expected to stop at its hidden favourite label");
        } catch (Resources.NotFoundException expected) {
            assertEquals("buildMenu", frameIn(expected, "unnamed.AuthStateHolder"));
        }

        // Action 10 toggles favourite: the favourites badge goes from 1 (Bravo) to 2 and back.
        act(screen.alpha, 10);
        assertEquals(1, note(screen.alpha).getFavourite());
        assertEquals("2", screen.badge(601L));
        act(screen.alpha, 10);
        assertEquals(0, note(screen.alpha).getFavourite());
        assertEquals("1", screen.badge(601L));
        // Action 20 locks, so the locked list counts Echo and Alpha.
        act(screen.alpha, 20);
        assertEquals(1, note(screen.alpha).getLocked());
        assertEquals("2", screen.badge(604L));
        // Action 30 archives, taking Alpha out of all notes (5 to 4); the second 30 unarchives it.
        act(screen.alpha, 30);
        assertEquals(1, note(screen.alpha).getArchive());
        assertEquals("4", screen.badge(600L));
        act(screen.alpha, 30);
        assertEquals(0, note(screen.alpha).getArchive());
        // Action 110 trashes and 111 restores; the trash badge counts Delta plus Alpha in between.
        act(screen.alpha, 110);
        assertEquals(1, note(screen.alpha).getTrash());
        assertEquals("2", screen.badge(606L));
        act(screen.alpha, 111);
        assertEquals(0, note(screen.alpha).getTrash());
        assertEquals("1", screen.badge(606L));

        // Action 90 puts title and content, joined by a newline, on the clipboard; 180 pins a
        // shortcut labelled with the title; 120 starts the editor for a photo with request code 1.
        act(screen.alpha, 90);
        ClipboardManager clipboard = (ClipboardManager) screen.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Alpha\napple pie", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        act(screen.alpha, 180);
        List<android.content.pm.ShortcutInfo> pinned = screen.activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Alpha", pinned.get(0).getShortLabel().toString());
        act(screen.alpha, 120);
        ShadowActivity.IntentForResult editor = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(EditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("action_create_photo", editor.intent.getAction());
        assertEquals(1, editor.requestCode);

        // Action 60 copies the note off the main thread, so the count is polled; the copy keeps
        // the content but gets its own uuid.
        act(screen.alpha, 60);
        awaitCount("title = 'Alpha'", 2);
        List<DNote> copies = notes("title = 'Alpha'");
        assertNotEquals(copies.get(0).getUuid(), copies.get(1).getUuid());
        assertEquals(copies.get(0).getContent(), copies.get(1).getContent());
    }

    @Test
    public void dialogActionsWriteTheChoiceAndDeleteForeverTakesTheAttachments() throws Exception {
        open();
        // The categories the list reads with each load of its notes (BaseFragment.onLoadFinished).
        list.categories = CategoryUtils.queryCategories(null, false);
        // Action 40 shows the category list dialog; the choice is written on item click, and
        // Work's badge rises to 2 (Golf and Alpha).
        act(screen.alpha, 40);
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        categories.getListView().performItemClick(null, 2, 2); // none, Secret, Work
        idle();
        assertEquals(screen.workUuid, note(screen.alpha).getCategoryId());
        assertEquals("2", screen.badge(screen.work));

        // Action 100 shows the text size dialog; the slider at its maximum, once confirmed, is
        // stored as font size 25.
        act(screen.alpha, 100);
        AlertDialog textSize = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar slider = find((ViewGroup) textSize.getWindow().getDecorView(), SeekBar.class);
        slider.setProgress(slider.getMax());
        textSize.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(25, note(screen.alpha).getFontSize());

        // Delta is in the trash, with an attachment file.
        File file = new File(screen.activity.getFilesDir(), "delta.png");
        // The file must be created so that the later exists() check shows deletion and not mere
        // absence.
        assertTrue(file.createNewFile());
        ContentValues attachment = new ContentValues();
        attachment.put("uri", android.net.Uri.fromFile(file).toString());
        attachment.put("uuid", UUID.randomUUID().toString());
        attachment.put("note_uuid", note(screen.delta).getUuid());
        screen.activity.getContentResolver().insert(NotesContentProvider.attachmentsUri, attachment);
        // Action 112 only asks first: the note is still there until the dialog's positive button
        // is clicked.
        act(screen.delta, 112);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.delta, note(screen.delta).getId());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getNote returns id -1 once the row is gone.
        assertEquals(-1, note(screen.delta).getId());
        assertFalse(file.exists());
        assertEquals("0", screen.badge(606L));

        // Pin as notification, once the notification permission is granted: the note is marked,
        // then its notification stops at the hidden name of its channel.
        try {
            // The pinned flag is written before the notification is built, so it holds even though
            // transform throws.
            new DispatchAction(list, note(screen.bravo), (byte) 1).transform(Boolean.TRUE);
            fail("the pinned note's notification was expected to stop at its hidden channel name");
        } catch (Resources.NotFoundException expected) {
            assertNotNull(frameIn(expected, "unnamed.NotificationChannelHelper"));
        }
        assertEquals(1, note(screen.bravo).getPinned());
    }

    @Test
    public void bulkMenuStopsAtItsHiddenLabelAndEachBulkActionChangesEverySelectedNote() {
        open();
        List<DNote> selected = Arrays.asList(note(screen.alpha), note(screen.bravo));
        try {
            new DispatchHolder(selected, new TaggedDispatcher(list, selected, (byte) 2), (byte) 5).populateMenu(screen.activity);
            fail("the bulk menu was expected to stop at its hidden favourite label");
        } catch (Resources.NotFoundException expected) {
            assertEquals("populateMenu", frameIn(expected, "unnamed.DispatchHolder"));
        }

        // One of the two is a favourite: both become favourites; then both are, so both stop.
        bulk().toggleFavourite();
        assertEquals(Arrays.asList(1, 1), flags("is_favourite"));
        bulk().toggleFavourite();
        assertEquals(Arrays.asList(0, 0), flags("is_favourite"));
        bulk().toggleLocked();
        assertEquals(Arrays.asList(1, 1), flags("is_locked"));
        bulk().toggleLocked();
        assertEquals(Arrays.asList(0, 0), flags("is_locked"));
        // Alpha is archived by hand so the pair is mixed, as with the favourites; the second
        // toggleArchived call comes before trashing and is not checked.
        CoroutineLauncher.updateNotes(screen.activity, "_id = " + screen.alpha, values("is_archive", 1));
        bulk().toggleArchived();
        assertEquals(Arrays.asList(1, 1), flags("is_archive"));
        bulk().toggleArchived();
        // moveToTrash is followed by idle() for the drawer refresh: the trash goes from 1 (Delta)
        // to 3.
        bulk().moveToTrash();
        idle();
        assertEquals(Arrays.asList(1, 1), flags("is_trash"));
        assertEquals("3", screen.badge(606L));
        bulk().restoreFromTrash();
        assertEquals(Arrays.asList(0, 0), flags("is_trash"));

        // makeCopies saves off the main thread, so the titles are polled until there are four.
        bulk().makeCopies(null);
        awaitCount("title IN ('Alpha', 'Bravo')", 4);
        // The originals are removed by id while the two copies, with new ids, remain.
        bulk().deleteForever(false);
        assertTrue(notes("_id IN (" + screen.alpha + ", " + screen.bravo + ")").isEmpty());
        assertEquals(2, notes("title IN ('Alpha', 'Bravo')").size());
    }

    @Test
    public void lockedNoteAsksForThePinBeforeItsMenu() {
        open();
        // A stored PIN makes a selection containing a locked note ask for it first.
        UserConfigTableHelper.setPincode(screen.activity, Logger2.encode("1234"));
        // A selection with a locked note (Echo): the PIN sheet, and the bulk menu once it passes.
        new ObjectHolder(list, (byte) 3).onResult(Arrays.asList(note(screen.alpha), note(screen.echo)));
        // The sheet is added through the fragment manager, so idle() runs that transaction before
        // the tag lookup.
        idle();
        assertNotNull(screen.activity.getSupportFragmentManager().findFragmentByTag("sheet_pincode"));
        try {
            // finish(null, true) passes the check and goes on to the bulk menu, which throws at
            // its label.
            pinRequest().finish(null, true);
            fail("the bulk menu was expected to stop at its hidden favourite label");
        } catch (Resources.NotFoundException expected) {
            assertEquals("populateMenu", frameIn(expected, "unnamed.DispatchHolder"));
        }
        idle();
        // The per-note menu of a locked note: the same, with the note's own menu.
        list.currentItemId = screen.echo;
        // For locked Echo, showNoteMenu leaves a new PIN request on the decor view tag instead of
        // building the menu.
        list.showNoteMenu();
        idle();
        assertNotNull(pinRequest());
        try {
            pinRequest().finish(null, true);
            fail("the note menu was expected to stop at its hidden favourite label");
        } catch (Resources.NotFoundException expected) {
            assertEquals("buildMenu", frameIn(expected, "unnamed.AuthStateHolder"));
        }
    }

    /**
     * The pending PIN request is kept as a tag on the window's decor view.
     */
    private PincodeAuthenticator pinRequest() {
        return (PincodeAuthenticator) screen.activity.getWindow().getDecorView()
                .getTag(com.jalbevio.bergnotes.R.id.pincode_authentication_request);
    }

    private NoteSyncHelper bulk() {
        // TaggedDispatcher kind 2 builds the helper over the selected notes as they are now.
        return new NoteSyncHelper(screen.activity, Arrays.asList(note(screen.alpha), note(screen.bravo)));
    }

    /**
     * The default branch serves is_trash and any other name.
     */
    private List<Integer> flags(String column) {
        DNote alpha = note(screen.alpha);
        DNote bravo = note(screen.bravo);
        switch (column) {
            case "is_favourite":
                return Arrays.asList(alpha.getFavourite(), bravo.getFavourite());
            case "is_locked":
                return Arrays.asList(alpha.getLocked(), bravo.getLocked());
            case "is_archive":
                return Arrays.asList(alpha.getArchive(), bravo.getArchive());
            default:
                return Arrays.asList(alpha.getTrash(), bravo.getTrash());
        }
    }

    /**
     * Reads through the provider with CoroutineLauncher's column list; try-with-resources closes
     * the cursor.
     */
    private List<DNote> notes(String where) {
        List<DNote> notes = new java.util.ArrayList<>();
        try (android.database.Cursor cursor = screen.activity.getContentResolver()
                .query(NotesContentProvider.notesUri, CoroutineLauncher.NOTE_COLUMNS, where, null, null)) {
            while (cursor.moveToNext()) {
                notes.add(CoroutineLauncher.toNote(cursor));
            }
        }
        return notes;
    }

    /**
     * Copies are saved on ObjectUtils' background threads, which the looper does not run: waits for
     * them (bounded), running the main looper for their results.
     */
    private void awaitCount(String where, int count) {
        long deadline = System.currentTimeMillis() + 10_000L;
        // Thread.yield gives the saving threads a chance to run between counts; the loop ends on
        // the count or the deadline, and the assert below reports a miss.
        while (CoroutineLauncher.countNotes(screen.activity, where) != count && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        idle();
        assertEquals(count, CoroutineLauncher.countNotes(screen.activity, where));
    }

    /**
     * One-column ContentValues for the direct provider update.
     */
    private static ContentValues values(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    /**
     * Returns the method of the first frame in that class, counted from the innermost, or null if
     * the class is not on the stack.
     */
    private static String frameIn(Throwable thrown, String className) {
        for (StackTraceElement frame : thrown.getStackTrace()) {
            if (frame.getClassName().equals(className)) {
                return frame.getMethodName();
            }
        }
        return null;
    }

    /**
     * Depth-first search of the dialog's view tree; the first match in child order wins, and null
     * means none was found.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
