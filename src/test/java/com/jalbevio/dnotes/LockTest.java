/*
 * Tests the PIN lock: setting and removing the PIN from settings, opening locked and unlocked
 * notes from outside, and the stored PIN format. Each flow clicks the settings PIN switch or
 * builds EditorExternalInterceptorActivity, reads the resulting PincodeAuthenticator, types into
 * its pinField and clicks its button. The tests then check the stored pincode through
 * UserConfigTableHelper and each note's lock through CoroutineLauncher. Several flows end in a
 * Resources.NotFoundException, and assertStackHas pins down which method raised it. Where the app
 * would go on past that stop, the test builds the next step by hand and checks it separately.
 */
package com.jalbevio.dnotes;

import static com.jalbevio.dnotes.RemindersTest.assertStackHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;

import unnamed.AppComponentProvider;
import unnamed.CoroutineLauncher;
import unnamed.Logger2;
import unnamed.MultiModeHandler;
import unnamed.PincodeAuthenticator;
import unnamed.TaskRunnable2;
import unnamed.UnlockState;
import unnamed.UserConfigTableHelper;

/**
 * The PIN (settings), locked notes opened from outside, unlock all.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest extends AfterStartUp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingThePinStopsWhereTheSheetIsShownAndTheEnteredPinIsStoredHashed() {
        // No PIN is stored yet, so the lock preference starts unchecked; the second test stores
        // one first and sees it checked.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = settingsOf(activity);
        assertFalse(fragment.lockPreference.isChecked());

        // The PIN sheet's own views are hidden ids: showing it fails, is logged, and the sheet closes.
        PincodeAuthenticator first = clickPinSwitch(activity, fragment);
        // Running the main looper shows the sheet; that step fails, and the failure finishes the
        // first request.
        idle();
        assertTrue(first.finished);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MaterialBottomSheetDialogImpl");
        // The last entry logged under the dialog's tag carries the throwable, which proves the
        // failure came from setupDialog.
        assertStackHas(logs.get(logs.size() - 1).throwable, "unnamed.MaterialBottomSheetDialogImpl", "setupDialog");
        assertNull(UserConfigTableHelper.getPincode(app));

        // Past the stop: a PIN typed into the sheet goes to SettingsClickHandler, which stores its
        // hash and stops at its hidden confirmation text.
        PincodeAuthenticator second = clickPinSwitch(activity, fragment);
        // A fresh request comes from the second click; with no PIN stored, its mode is 2.
        assertEquals(2, second.mode);
        second.pinField.setText("123");
        // A three-digit PIN leaves the button disabled; four digits are enough for the click below
        // to reach the handler.
        assertFalse(second.button.isEnabled());
        second.pinField.setText("1234");
        // The method reference lets assertThrows run the click and catch the stop raised inside
        // the handler.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, second.button::performClick);
        assertStackHas(stop, "unnamed.SettingsClickHandler", "onTextInput");
        String stored = UserConfigTableHelper.getPincode(app);
        // The stored value is not the typed PIN, yet it matches the PIN's hash, so the hash was
        // stored before the stop.
        assertNotEquals("1234", stored);
        assertTrue(Logger2.matchesHash("1234", stored));
        assertTrue(fragment.lockPreference.isChecked());
    }

    @Test
    public void removingThePinRefusesAWrongOneAndUnlocksEveryNote() {
        // The PIN is stored before the activity is built, so the preference reads checked and the
        // switch opens the removal request.
        UserConfigTableHelper.setPincode(app, Logger2.encode("2468"));
        int a = insertNote(1);
        int b = insertNote(1);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = settingsOf(activity);
        assertTrue(fragment.lockPreference.isChecked());

        PincodeAuthenticator remove = clickPinSwitch(activity, fragment);
        // With a PIN stored, the switch's request has mode 3.
        assertEquals(3, remove.mode);
        remove.pinField.setText("1357");
        remove.button.performClick();
        // A wrong PIN clears the field, keeps the sheet open and leaves the stored hash unchanged.
        assertEquals("", remove.pinField.getText().toString());
        assertFalse(remove.finished);
        assertTrue(Logger2.matchesHash("2468", UserConfigTableHelper.getPincode(app)));

        // The right PIN runs UnlockNotesTask in the background; its result stops at a hidden text.
        remove.pinField.setText("2468");
        remove.button.performClick();
        // The condition is never true, so the test passes only when waiting surfaces the
        // NotFoundException thrown from UnlockNotesTask.onResult.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, () -> await(() -> false));
        assertStackHas(stop, UnlockNotesTask.class.getName(), "onResult");
        // The removed PIN is stored as an empty string, not null.
        assertEquals("", UserConfigTableHelper.getPincode(app));
        // Both notes were inserted locked; neither stays locked once the task has run.
        assertFalse(CoroutineLauncher.isNoteLocked(app, a) || CoroutineLauncher.isNoteLocked(app, b));
        assertFalse(fragment.lockPreference.isChecked());
    }

    @Test
    public void lockedNoteOpenedFromOutsideStopsAtItsLayoutAndOpensOnlyWithTheRightPin() {
        UserConfigTableHelper.setPincode(app, Logger2.encode("2468"));
        int id = insertNote(1);
        // The uuid comes from the stored row, because the shortcut intent names the note only by
        // uuid.
        String uuid = CoroutineLauncher.getNote(app, id).getUuid();
        ActivityController<EditorExternalInterceptorActivity> controller = Robolectric.buildActivity(
                EditorExternalInterceptorActivity.class, new Intent(app, EditorExternalInterceptorActivity.class)
                        .setAction("action_pin_shortcut_to_note").putExtra("key_note_uuid", uuid));
        // create alone is driven, since onCreate stops there and the full setup would never
        // return.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, controller::create);
        assertStackHas(stop, EditorExternalInterceptorActivity.class.getName(), "onCreate");
        EditorExternalInterceptorActivity activity = controller.get();
        // Nothing was started before the stop.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Past the stop, as onCreate goes on: biometrics are unavailable here, so the PIN sheet.
        UnlockState state = new UnlockState();
        // This is built as onCreate would build it: mode 1 and the stored hash, with results
        // recorded on state.
        PincodeAuthenticator authenticator = new PincodeAuthenticator(activity, 1,
                UserConfigTableHelper.getPincode(activity), new MultiModeHandler(state, (byte) 6));
        authenticator.onCancel = new TaskRunnable2(state, activity, id, (byte) 2);
        // Biometrics are unavailable here, so this call shows the PIN sheet, whose status text
        // asks for the PIN.
        authenticator.startBiometricAuthentication(activity);
        assertEquals(app.getString(R.string.pincode_enter), authenticator.statusText.getText().toString());

        // A wrong PIN starts nothing and leaves the activity open.
        authenticator.pinField.setText("8642");
        authenticator.button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        authenticator.pinField.setText("2468");
        authenticator.button.performClick();
        // The right PIN starts the editor with the note's item URI, keeps the shortcut's action
        // and finishes the interceptor.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(noteUri(id), editor.getParcelableExtra("vnd.android.cursor.item/note"));
        assertEquals("action_pin_shortcut_to_note", editor.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockedNoteOpensStraightIntoTheEditorFromANotificationOrAShortcut() {
        int id = insertNote(0);
        DNote note = CoroutineLauncher.getNote(app, id);
        // A reminder or pinned-note notification opens the interceptor with the note's URI.
        PendingIntent content = AppComponentProvider.get(app).noteNotifier().createContentIntent(note);
        Intent[] stack = shadowOf(content).getSavedIntents();
        Intent fromNotification = stack[stack.length - 1];
        assertEquals(EditorExternalInterceptorActivity.class.getName(), fromNotification.getComponent().getClassName());
        assertEditorOpens(fromNotification, id);

        // A pinned shortcut gives the uuid.
        assertEditorOpens(new Intent(app, EditorExternalInterceptorActivity.class)
                .putExtra("key_note_uuid", note.getUuid()), id);

        // A malformed uuid opens nothing.
        EditorExternalInterceptorActivity bad = Robolectric.buildActivity(EditorExternalInterceptorActivity.class,
                new Intent(app, EditorExternalInterceptorActivity.class).putExtra("key_note_uuid", "not-a-uuid")).setup().get();
        // A uuid that cannot be parsed starts nothing, and the interceptor still finishes.
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertTrue(bad.isFinishing());
    }

    @Test
    public void pinHashesAreSaltedAndAPlainStoredPinIsComparedAsIs() {
        String once = Logger2.encode("2468");
        // Each encode differs for the same PIN, so the hash is salted.
        assertNotEquals(once, Logger2.encode("2468"));
        // Every encoded PIN checked here is 97 characters.
        assertEquals(97, once.length());
        assertTrue(Logger2.matchesHash("2468", once));
        assertFalse(Logger2.matchesHash("2469", once));
        // A plain stored PIN is not accepted by matchesHash, and neither is the hash with its
        // first 33 characters replaced by another prefix.
        assertFalse(Logger2.matchesHash("2468", "2468"));
        assertFalse(Logger2.matchesHash("2468", "zz$" + once.substring(33)));

        // A PIN stored before hashing (not longer than the longest PIN) is compared as text.
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UnlockState state = new UnlockState();
        // The stored PIN here is the plain text "2468"; PincodeAuthenticator compares it as text
        // rather than as a hash.
        PincodeAuthenticator plain = new PincodeAuthenticator(host, 1, "2468", new MultiModeHandler(state, (byte) 6));
        plain.startBiometricAuthentication(host);
        plain.onPinEntered(null, "2468", false);
        // A matching entry marks the shared state as passed.
        assertTrue(state.passed);
    }

    // --- helpers ---

    private int insertNote(int locked) {
        DNote note = new DNote();
        note.setTitle("Secret");
        note.setContent("text");
        note.setUuid(UUID.randomUUID().toString());
        // 1 stores the note locked, 0 unlocked; the returned value is the row id used by noteUri
        // and the lock checks.
        note.setLocked(locked);
        return CoroutineLauncher.insertNote(note);
    }

    private static Uri noteUri(int id) {
        // Builds the same item URI that the interceptor puts in the editor's extra, so
        // assertEquals can compare them.
        return Uri.parse(NotesContentProvider.notesUri + "/" + id);
    }

    private void assertEditorOpens(Intent intent, int id) {
        // setup runs the whole lifecycle, so an unlocked note reaches startActivity before the
        // checks.
        EditorExternalInterceptorActivity activity = Robolectric.buildActivity(EditorExternalInterceptorActivity.class, intent).setup().get();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(noteUri(id), editor.getParcelableExtra("vnd.android.cursor.item/note"));
        assertTrue(activity.isFinishing());
    }

    private static SettingsActivity.SettingsFragment settingsOf(SettingsActivity activity) {
        // The settings fragment is found by the tag SettingsActivity adds it under.
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("intent_fragment_settings");
    }

    /**
     * Clicks the PIN switch; the request is kept on the window as the one PIN request.
     */
    private static PincodeAuthenticator clickPinSwitch(SettingsActivity activity, SettingsActivity.SettingsFragment fragment) {
        ((CheckBoxPreference) fragment.findPreference("settings_pincode_switch")).performClick();
        return (PincodeAuthenticator) activity.getWindow().getDecorView().getTag(R.id.pincode_authentication_request);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as showing the sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
