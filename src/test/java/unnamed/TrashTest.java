/*
 * Checks the trash by writing notes and attachments straight into the provider, attaching the
 * trash screen to a host without its view, and then calling its menu items, its loader, the note
 * helper's move, restore and delete, and the sheet's confirmation callback. Each test then reads
 * the provider, the attachment files, and Robolectric's alarm, notification and shortcut shadows
 * to see which trashed notes lost their rows, files, alarms, notifications and pinned shortcuts,
 * and that notes outside the trash kept them. The host field is shared by trashScreen and every
 * NoteSyncHelper a test builds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AfterStartUp;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.NoteAlarmReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The trash. The drawer row 606 that opens TrashListFragment is built after the program's
 * start has stopped at the hidden toolbar id (AppStartTest); the fragment itself stops in
 * BaseFragment.createListView (FontPreference's hidden default font name), and its "empty trash"
 * sheet stops in MaterialBottomSheetDialogImpl.setupDialog (hidden view ids; the sheet logs and
 * dismisses itself). Past those stops the fragment runs in a host without its view, with the view
 * that snackbars go to, and the sheet's confirmation (DialogCallback) is called as the sheet would.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashTest extends AfterStartUp {

    /**
     * The application context used for every content resolver query and system service below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh, fully set-up host
     * that both trashScreen and the helpers use.
     */
    private final CategoriesTest.Host host = Robolectric.buildActivity(CategoriesTest.Host.class).setup().get();

    @Test
    public void trashScreenStopsAtTheHiddenFontNameThenListsOnlyTrashedNotes() {
        // The add that is expected to fail goes to a separate host, so the shared host's fragment
        // manager holds only the detached screen that trashScreen adds.
        CategoriesTest.Host shown = Robolectric.buildActivity(CategoriesTest.Host.class).setup().get();
        // "<init>" names FontPreference's constructor; stopsIn accepts the frame anywhere in the
        // stack, not just on top.
        CategoriesTest.stopsIn(() -> shown.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new TrashListFragment()).commitNow(),
                Resources.NotFoundException.class, "unnamed.FontPreference", "<init>");

        // Two notes stay out of the trash, the two locked ones go in at once, and "milk" is moved
        // in through the helper, so three are trashed: "locked", "locked milk" and "milk".
        DNote kept = insertNote("milk kept", 0, 0, 0);
        DNote milk = insertNote("milk", 0, 0, 0);
        insertNote("locked", 1, 1, 0);
        insertNote("locked milk", 1, 1, 0);
        new NoteSyncHelper(host, Collections.singletonList(milk)).moveToTrash();

        TrashListFragment trash = trashScreen();
        CategoriesTest.menuStopsAtTheHiddenSearchPlate(trash);
        assertNotNull(trash.restoreAllItem);
        assertNotNull(trash.emptyTrashItem);
        // A null bundle means no search, so every trashed note loads; titles sorts, so the order
        // is alphabetical, not the loader's.
        assertEquals(Arrays.asList("locked", "locked milk", "milk"), titles(trash.onCreateLoader(null).loadInBackground(), null));
        // With no cursor, titles queries the notes table with the not-trashed selection, which
        // leaves only "milk kept".
        assertEquals(Collections.singletonList("milk kept"), titles(null, new NoteQueryBuilder((byte) 11).notTrashedFilter()));
        // Search: a locked note matches on its title only (every content here says "milk").
        Bundle search = new Bundle();
        search.putInt("key_note_search_filter", 700);
        search.putString("key_note_search_arguments", "milk");
        // "locked" drops out because its title lacks "milk", and "milk kept" because it is not
        // trashed.
        assertEquals(Arrays.asList("locked milk", "milk"), titles(trash.onCreateLoader(search).loadInBackground(), null));

        // One note back from the trash, with a new modification date.
        new NoteSyncHelper(host, Collections.singletonList(milk)).restoreFromTrash();
        DNote restored = CoroutineLauncher.getNote(context, milk.getId());
        assertEquals(0, restored.getTrash());
        // The test's object still holds the date the note had before the restore, so any new date
        // written on restore makes these differ.
        assertFalse(milk.getLastModifiedDate().equals(restored.getLastModifiedDate()));
        // "milk kept" plus the restored "milk"; the locked notes are still trashed.
        assertEquals(2, CoroutineLauncher.countNotes(context, new NoteQueryBuilder((byte) 11).notTrashedFilter()));
        assertEquals(kept.getId(), CoroutineLauncher.getNote(context, kept.getId()).getId());
    }

    @Test
    public void restoreAllBringsTheTrashBackOnlyWhenTheListHasNotes() {
        // Two trashed notes and one outside the trash, so a full restore should leave three
        // untrashed.
        insertNote("a", 1, 0, 0);
        insertNote("b", 1, 0, 0);
        insertNote("c", 0, 0, 0);
        TrashListFragment trash = trashScreen();

        // noteCount comes from the last load; an empty list restores nothing.
        trash.onOptionsItemSelected(new RoboMenuItem(R.id.menu_restore_all));
        // Both trashed notes are still there because the screen's count never came from a load.
        assertEquals(2, CoroutineLauncher.countNotes(context, trash.getSelection()));

        // Set as a finished load would set it, which lets the restore go ahead.
        trash.noteCount = 2;
        trash.onOptionsItemSelected(new RoboMenuItem(R.id.menu_restore_all));
        assertEquals(0, CoroutineLauncher.countNotes(context, trash.getSelection()));
        // "a", "b" and "c" are all out of the trash now.
        assertEquals(3, CoroutineLauncher.countNotes(context, new NoteQueryBuilder((byte) 11).notTrashedFilter()));
    }

    @Test
    public void emptyTrashRemovesTheRowsFilesAlarmsAndNotificationsOfTrashedNotesOnly() throws IOException {
        // Alarms one and two hours ahead, so each is still pending when scheduled.
        DNote trashed = insertNote("trashed", 1, 0, System.currentTimeMillis() + 3_600_000L);
        DNote trashedToo = insertNote("trashed too", 1, 0, 0);
        DNote kept = insertNote("kept", 0, 0, System.currentTimeMillis() + 7_200_000L);
        File trashedFile = insertAttachment(trashed);
        File keptFile = insertAttachment(kept);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Only "trashed" and "kept" get an alarm and a notification; "trashed too" has neither, so
        // the cleanup must cope with a note that has none.
        for (DNote note : Arrays.asList(trashed, kept)) {
            NoteAlarmReceiver.setAlarm(context, note.getAlarm(), note.getId());
            // The notification id is the note id, the id that the asserts after the deletion look
            // up.
            notifications.notify(note.getId(), new Notification.Builder(context, "primary_channel")
                    .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        }
        TrashListFragment trash = trashScreen();
        trash.noteCount = 2;
        // With this set, emptying the trash also records the notes and attachments for removal
        // from the cloud copy, checked at the end.
        trash.deleteFromCloud = true;

        // The confirmation sheet cannot find its views (hidden ids): it logs, dismisses, deletes nothing.
        trash.onOptionsItemSelected(new RoboMenuItem(R.id.menu_empty_trash));
        // Running the main looper lets the sheet try to show itself and log its failure.
        shadowOf(Looper.getMainLooper()).idle();
        boolean sheetFailed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MaterialBottomSheetDialogImpl")) {
            sheetFailed |= item.msg.equals("Could not initialize bottom sheet dialog views");
        }
        assertTrue(sheetFailed);
        // The failed sheet deleted nothing: both trashed notes remain.
        assertEquals(2, CoroutineLauncher.countNotes(context, trash.getSelection()));

        // The sheet's positive button.
        new DialogCallback(trash, (byte) 1).invoke(null);
        assertEquals(0, CoroutineLauncher.countNotes(context, trash.getSelection()));
        assertEquals(kept.getId(), CoroutineLauncher.getNote(context, kept.getId()).getId());
        // Only the kept note's attachment row is left, and only the trashed note's file is gone.
        assertEquals(Collections.singletonList(kept.getUuid()), attachmentNoteUuids());
        assertFalse(trashedFile.exists());
        assertTrue(keptFile.exists());
        // Alarms are scheduled with request code note id plus 4000 (note id 3 gives 4003), so only
        // the kept note's alarm is left.
        assertEquals(Collections.singletonList(kept.getId() + 4000), alarmRequestCodes());
        assertNull(shadowOf(notifications).getNotification(trashed.getId()));
        assertNotNull(shadowOf(notifications).getNotification(kept.getId()));
        // Drive copies: the notes and their attachments are queued for deletion at the next sync.
        String marked = UserConfigTableHelper.getNotesMarkedForDeletion(context);
        assertTrue(marked.contains(trashed.getUuid()) && marked.contains(trashedToo.getUuid()));
        assertFalse(marked.contains(kept.getUuid()));
        // Non-empty because "trashed" had an attachment.
        assertFalse(UserConfigTableHelper.getAttachmentsMarkedForDeletion(context).isEmpty());
    }

    @Test
    public void deleteForeverRemovesOneNoteWithItsAttachmentAlarmAndShortcut() throws IOException {
        DNote gone = insertNote("gone", 1, 0, System.currentTimeMillis() + 3_600_000L);
        DNote other = insertNote("other", 1, 0, 0);
        File file = insertAttachment(gone);
        NoteAlarmReceiver.setAlarm(context, gone.getAlarm(), gone.getId());
        ShortcutPinHelper shortcuts = new ShortcutPinHelper(context);
        // Both notes are pinned, so the check below can show that only the deleted one's shortcut
        // is disabled.
        assertTrue(shortcuts.requestPinShortcut2(gone) && shortcuts.requestPinShortcut2(other));

        new NoteSyncHelper(host, Collections.singletonList(gone)).deleteForever(true);
        // getNote gives a note with id -1 when the row no longer exists.
        assertEquals(-1, CoroutineLauncher.getNote(context, gone.getId()).getId());
        assertEquals(other.getId(), CoroutineLauncher.getNote(context, other.getId()).getId());
        assertFalse(file.exists());
        // The deleted note had the only attachment, so no attachment row is left.
        assertTrue(attachmentNoteUuids().isEmpty());
        assertTrue(alarmRequestCodes().isEmpty());
        // Exactly this uuid, because a single note was deleted.
        assertEquals(gone.getUuid(), UserConfigTableHelper.getNotesMarkedForDeletion(context));
        // Robolectric keeps a disabled pinned shortcut in a map of its own.
        Map<String, ?> disabled = ReflectionHelpers.getStaticField(ShadowShortcutManager.class, "disabledPinnedShortcuts");
        // The only key is the deleted note's uuid, so the other pinned shortcut was left enabled.
        assertEquals(Collections.singleton(gone.getUuid()), disabled.keySet());
    }

    /** The trash screen as the drawer's 606 adds it, attached without its view (its stop). */
    private TrashListFragment trashScreen() {
        TrashListFragment trash = new TrashListFragment();
        // Added by tag with no container and detached in the same commit, so the fragment is
        // attached but its view, where the screen stops, is never created.
        host.getSupportFragmentManager().beginTransaction().add(trash, "intent_fragment_trash_list").detach(trash).commitNow();
        // Snackbars shown by the screen need a parent view, which the missing list view cannot
        // give.
        trash.snackbarParent = host.findViewById(android.R.id.content);
        return trash;
    }

    private DNote insertNote(String title, int trash, int locked, long alarm) {
        DNote note = new DNote();
        note.setTitle(title);
        note.setContent("milk");
        note.setUuid(UUID.randomUUID().toString());
        note.setTrash(trash);
        note.setLocked(locked);
        note.setAlarm(alarm);
        // A fixed past date, so a restore that writes the current time gives a different value.
        note.setLastModifiedDate("2020 01 01  10:00:00");
        // The object keeps its new row id, which getNote, setAlarm and notify use later.
        note.setId(CoroutineLauncher.insertNote(note));
        return note;
    }

    private File insertAttachment(DNote note) throws IOException {
        // The file is created in the attachments directory and holds three bytes, so exists()
        // shows whether a delete removed it.
        File file = new File(AttachmentTableHelper.getAttachmentsDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        ContentValues values = new ContentValues();
        values.put("uri", Uri.fromFile(file).toString());
        values.put("uuid", UUID.randomUUID().toString());
        values.put("note_uuid", note.getUuid());
        values.put("mime_type", "image/jpeg");
        // A null result would mean the attachment row was not written.
        assertNotNull(context.getContentResolver().insert(NotesContentProvider.attachmentsUri, values));
        return file;
    }

    private List<String> attachmentNoteUuids() {
        List<String> uuids = new ArrayList<>();
        // The try-with-resources block closes the cursor even if reading fails.
        try (Cursor cursor = context.getContentResolver().query(NotesContentProvider.attachmentsUri, new String[] {"note_uuid"}, null, null, null)) {
            while (cursor.moveToNext()) {
                uuids.add(cursor.getString(0));
            }
        }
        return uuids;
    }

    private List<Integer> alarmRequestCodes() {
        List<Integer> codes = new ArrayList<>();
        // Each pending alarm's PendingIntent request code is read through its shadow.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    /** The titles of a cursor (closed here), or of the notes a selection matches. */
    private List<String> titles(Cursor cursor, String where) {
        // With no cursor, the notes table is queried for titles matching the given selection,
        // where null matches every row.
        if (cursor == null) {
            cursor = context.getContentResolver().query(NotesContentProvider.notesUri, new String[] {"title"}, where, null, null);
        }
        List<String> titles = MainScreenFixture.titles(cursor);
        // Sorted, so the asserts do not depend on the order the provider returns rows in.
        Collections.sort(titles);
        return titles;
    }
}
