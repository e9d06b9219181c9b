package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponentProvider;
import unnamed.CompatUtils;
import unnamed.CoroutineLauncher;
import unnamed.NoteFactory;

/**
 * The note editor. Opening EditorActivity stops while it is built: its constructor takes
 * the note typeface (AppComponent.typefaceProvider), and FontPreference's constructor reads the
 * default font name with the hidden id NPFog.d(2142038596). The tests show that stop, then cover
 * what saveNote and onCreate rest on: the new note and its comparison copy (NoteFactory), the
 * mapping to the stored note (CompatUtils) and the writes and reads (CoroutineLauncher over the
 * provider), and the manifest's filters for notes shared into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest extends AfterStartUp {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The editor cannot be built: the stop is FontPreference's hidden default font name. */
    static void assertStopsAtTheHiddenFontName(Intent intent) {
        try {
            Robolectric.buildActivity(EditorActivity.class, intent);
            fail("EditorActivity was expected to stop at the hidden default font name");
        } catch (Resources.NotFoundException e) {
            StackTraceElement[] stack = e.getStackTrace();
            int font = indexOf(stack, "unnamed.FontPreference", "<init>");
            assertTrue("FontPreference.<init> in " + e, font >= 0);
            assertTrue("EditorActivity.<init> below it",
                    indexOf(stack, "com.jalbevio.dnotes.EditorActivity", "<init>") > font);
        }
    }

    private static int indexOf(StackTraceElement[] stack, String className, String method) {
        for (int i = 0; i < stack.length; i++) {
            if (stack[i].getClassName().equals(className) && stack[i].getMethodName().equals(method)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void openingANewOrStoredNoteStopsAtTheHiddenFontNameAndWritesNothing() {
        // The list's FAB and "add new note" sheet: a new note parcel, a checklist via the action.
        Intent fromList = new Intent(context, EditorActivity.class)
                .putExtra("key_dnote_parcel", CompatUtils.toUiModelNote(new DNote()))
                .setAction("action_create_checklist");
        // An opened note (widget, locked note) by its content uri.
        Intent opened = new Intent(context, EditorActivity.class).putExtra("vnd.android.cursor.item/note",
                NotesContentProvider.notesUri.buildUpon().appendPath("1").build());
        assertStopsAtTheHiddenFontName(fromList);
        assertStopsAtTheHiddenFontName(opened);
        assertEquals(0, CoroutineLauncher.countNotes(context, null));
    }

    @Test
    public void aNoteSharedIntoTheAppReachesTheEditorAndStopsThere() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Shared").putExtra(Intent.EXTRA_TEXT, "from another app");
        Intent[] incoming = {
                send,
                new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*"),
                new Intent("com.google.android.gms.actions.CREATE_NOTE").setType("text/plain"),
                new Intent("action_create_text"),
                new Intent("action_create_voice_rec"),
        };
        for (Intent intent : incoming) {
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            assertEquals(intent.toString(), 1, found.size());
            assertEquals(EditorActivity.class.getName(), found.get(0).activityInfo.name);
        }
        assertStopsAtTheHiddenFontName(new Intent(send).setClass(context, EditorActivity.class));
    }

    @Test
    public void textAndChecklistNotesSaveAndReopenWithTheSameContent() {
        for (boolean checklist : new boolean[] {false, true}) {
            // onCreate's new note; its comparison copy is equal, so closing it untouched saves nothing.
            UIModelNote note = NoteFactory.createDefault(AppComponentProvider.get(context).appSettings());
            UIModelNote original = NoteFactory.copyOf(note);
            assertEquals(original, note);
            assertFalse(note.uuid.isEmpty());
            original.attachments.add(new DAttachment());
            assertTrue("the copy has its own attachment list", note.attachments.isEmpty());

            // saveNote: insert the new note, then update it by row id.
            note.title = "Shopping";
            note.content = checklist ? "[ ] milk\n[x] eggs" : "milk and eggs";
            note.isChecklist = checklist;
            note.id = CoroutineLauncher.insertNote(CompatUtils.toDNote(note));
            assertTrue(note.id > 0);
            UIModelNote reopened = CompatUtils.toUiModelNote(CoroutineLauncher.getNote(context, note.id));
            assertEquals(note.uuid, reopened.uuid);
            assertEquals(note.title, reopened.title);
            assertEquals(note.content, reopened.content);
            assertEquals(checklist, reopened.isChecklist);
            assertEquals(note.color, reopened.color);
            assertEquals(note.textSize, reopened.textSize);

            reopened.content = reopened.content + "\n[ ] bread";
            assertTrue(CoroutineLauncher.updateNote(CompatUtils.toDNote(reopened), "_id = " + reopened.id));
            assertEquals(reopened.content, CoroutineLauncher.getNote(context, note.id).getContent());
        }
        assertEquals("two notes, each written once and then updated", 2, CoroutineLauncher.countNotes(context, null));
    }

    @Test
    public void whatTheActionsSetIsStoredAndReadBackAndTheNoteParcelKeepsIt() {
        UIModelNote note = NoteFactory.createDefault(AppComponentProvider.get(context).appSettings());
        note.id = CoroutineLauncher.insertNote(CompatUtils.toDNote(note));
        // favourite, archive (1003), trash (1002), lock, pin as notification, reminder, category,
        // text size, colour, checklist option "delete checked items".
        note.isFavourite = true;
        note.isArchived = true;
        note.isTrash = true;
        note.isLocked = true;
        note.isPinned = true;
        note.alarm = 1_900_000_000_000L;
        note.recurrenceRule = 2;
        note.categoryId = "c-1";
        note.textSize = 21;
        note.color = 0xFF336699;
        note.isDeleteChecklistItemOnChecked = true;
        assertTrue(CoroutineLauncher.updateNote(CompatUtils.toDNote(note), "_id = " + note.id));
        UIModelNote stored = CompatUtils.toUiModelNote(CoroutineLauncher.getNote(context, note.id));
        stored.attachments = note.attachments;
        assertEquals(note, stored);

        // The list hands notes to the editor as "key_dnote_parcel"; the saved state restores them.
        note.attachments.add(new DAttachment(Uri.parse("file:///a.m4a"), "audio/mp4", "u-1", 5L));
        Parcel parcel = Parcel.obtain();
        note.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UIModelNote read = UIModelNote.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNotSame(note, read);
        assertEquals(note, read);
    }
}
