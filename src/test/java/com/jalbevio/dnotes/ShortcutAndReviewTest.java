/*
 * Robolectric tests that drive the app's launcher shortcut, pinned note shortcuts and in-app
 * review prompt, and check what reaches the platform: the package manager's intent resolution, the
 * ShortcutManager's pinned list and the intents the activities start. The review test reuses one
 * MainActivity and its preferences across steps, so each assertion depends on the counters the
 * step before left. Two helpers at the end deliver one activity result and look up a pinned
 * shortcut by its id.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.os.Looper;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CoroutineLauncher;
import unnamed.PrefsEditor;
import unnamed.ShortcutPinHelper;

/**
 * Launcher shortcuts, pinned note shortcuts and the in-app review prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutAndReviewTest extends AfterStartUp {
    /**
     * The Robolectric application, used both for intent resolution and for the ShortcutManager
     * that pinned() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createShortcutStopsAtItsHiddenNameAndTheEditorAnswersItsAction() {
        try {
            Robolectric.buildActivity(com.jalbevio.dnotes.shortcut.ShortcutActivity.class,
                    new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup();
            // Reached only if setup completes; the catch then checks that the app frame
            // SettingsTest.appFrame picks out is the shortcut activity itself.
            fail("the shortcut's name is a hidden string");
        } catch (Resources.NotFoundException expected) {
            assertEquals("com.jalbevio.dnotes.shortcut.ShortcutActivity", SettingsTest.appFrame(expected).getClassName());
        }
        // The shortcut's intent (action_create_text) reaches the editor through the manifest.
        Intent createText = new Intent("action_create_text").setPackage(app.getPackageName());
        // resolveActivity returns null when no manifest filter matches, so this line also fails if
        // the action is not declared.
        assertEquals(EditorActivity.class.getName(),
                app.getPackageManager().resolveActivity(createText, 0).activityInfo.name);
    }

    @Test
    public void pinnedShortcutOpensItsNote() {
        DNote note = new DNote();
        note.setTitle("Shopping");
        note.setUuid(UUID.randomUUID().toString());
        // The returned row id is what the editor's content uri must end with further down.
        int noteId = CoroutineLauncher.insertNote(note);
        ShortcutPinHelper helper = new ShortcutPinHelper(app);
        assertTrue(helper.requestPinShortcut2(note));
        // Already pinned, or no valid uuid: no request.
        assertFalse(helper.requestPinShortcut2(note));
        DNote noUuid = new DNote();
        noUuid.setUuid("not-a-uuid");
        assertFalse(helper.requestPinShortcut2(noUuid));
        // Without a title the label is the content's first 10 characters.
        DNote untitled = new DNote();
        untitled.setContent("buy bread and butter");
        untitled.setUuid(UUID.randomUUID().toString());
        assertTrue(helper.requestPinShortcut2(untitled));

        ShortcutInfo shortcut = pinned(note.getUuid());
        assertEquals("Shopping", shortcut.getShortLabel());
        // The first ten characters of "buy bread and butter" are b-u-y, space, b-r-e-a-d and a
        // space, so the label keeps its trailing space.
        assertEquals("buy bread ", pinned(untitled.getUuid()).getShortLabel());
        Intent open = shortcut.getIntent();
        assertEquals("action_pin_shortcut_to_note", open.getAction());
        assertEquals(note.getUuid(), open.getStringExtra("key_note_uuid"));

        // Setup runs the interceptor, which maps the uuid extra to the note's row, starts the
        // editor on that row's uri and finishes.
        Activity interceptor = Robolectric.buildActivity(EditorExternalInterceptorActivity.class, open).setup().get();
        Intent editor = shadowOf(interceptor).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(NotesContentProvider.notesUri + "/" + noteId,
                editor.getParcelableExtra("vnd.android.cursor.item/note").toString());
        assertTrue(interceptor.isFinishing());
    }

    @Test
    public void reviewIsRequestedOnlyWhenTheCountersAllow() {
        // MainActivity stops at its hidden toolbar; its result handling is called on it directly.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            // The controller built the activity before setup threw, so controller.get() still
            // returns it for direct calls.
            controller.setup();
            fail("MainActivity stops at its hidden toolbar id");
        } catch (NullPointerException expected) {
        }
        MainActivity main = controller.get();
        PrefsEditor prefs = main.appContainer.prefsEditor();
        // Six days is more than the five-day gap the review needs.
        long sixDaysAgo = System.currentTimeMillis() - 6L * 24 * 3600 * 1000;

        prefs.put("pref_rate_trigger_count", 17);
        prefs.editor.putLong("pref_rate_last_trigger_date", sixDaysAgo).apply();
        // The count goes from 17 to 18; enough days have passed but the count is still too low, so
        // no request.
        result(main);
        assertEquals(18, prefs.getInt("pref_rate_trigger_count", 0));
        assertEquals(0, prefs.getInt("pref_rate_trigger_reset_count", 0));

        // The 19th result after five days asks for the review; Play answers (here: no Play Store)
        // and the counters start a new round.
        result(main);
        assertEquals(0, prefs.getInt("pref_rate_trigger_count", -1));
        assertEquals(1, prefs.getInt("pref_rate_trigger_reset_count", 0));
        assertTrue(prefs.getLong("pref_rate_last_trigger_date") > sixDaysAgo);

        // Enough results but not five days: no request.
        prefs.put("pref_rate_trigger_count", 30);
        // The last date was just reset to now, so 30 results alone raise the count to 31 without a
        // request.
        result(main);
        assertEquals(31, prefs.getInt("pref_rate_trigger_count", 0));
        assertEquals(1, prefs.getInt("pref_rate_trigger_reset_count", 0));

        // After ten rounds counting stops.
        prefs.put("pref_rate_trigger_reset_count", 10);
        // With the reset count at 10, the counter stays at 31.
        result(main);
        assertEquals(31, prefs.getInt("pref_rate_trigger_count", 0));
    }

    private static void result(MainActivity main) {
        // Request code 1, a cancelled result and null data; idling the main looper then runs the
        // work the result posted, so the preference checks see its effect.
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShortcutInfo pinned(String id) {
        // Linear scan of the pinned shortcuts; a missing id ends in an AssertionError naming it
        // rather than a null.
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        throw new AssertionError("no pinned shortcut " + id);
    }
}
