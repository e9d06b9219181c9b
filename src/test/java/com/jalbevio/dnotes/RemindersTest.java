/*
 * Robolectric tests of how notes' reminders are armed, fired, moved and restored, and how the
 * notification actions undo what they stand for. Each test inserts notes through CoroutineLauncher
 * with a chosen alarm time, recurrence rule, trash flag and fired flag. It then drives
 * NoteAlarmReceiver, ActionBroadcastReceiver, ActionReceiverActivity or AppNotifier, and reads the
 * effects back from the note store, ShadowAlarmManager and ShadowNotificationManager. Several
 * tests first pin the frame where a run throws on a resource, then call the code beyond that point
 * directly. Broadcasts are queued on the main looper, so every send is followed by idle() before
 * state is read.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.ActionBroadcastReceiver;
import com.jalbevio.dnotes.service.NoteAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import unnamed.AppComponentProvider;
import unnamed.AppNotifier;
import unnamed.CoroutineLauncher;
import unnamed.NotificationAction;
import unnamed.NotificationStyle;
import unnamed.ReminderEditDialog;
import unnamed.UserConfigTableHelper;

/**
 * Reminders and notifications. Alarms are read from ShadowAlarmManager, notifications
 * from ShadowNotificationManager; the receivers get their broadcasts through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends AfterStartUp {
    /**
     * 60 × 60 × 1000 ms; a long, so DAY (86,400,000) and sums such as at + HOUR are computed in
     * long arithmetic.
     */
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    /**
     * JUnit builds a new instance for each test, so these shadows wrap the managers of that test's
     * application, the same ones the receivers schedule and post on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    @Test
    public void scheduleStopsAtHiddenIdsAndSetAlarmPutsTheReminderInAlarmManager() {
        // The editor (scheduleReminder) cannot be built: its font preference reads a hidden string.
        Resources.NotFoundException editorStop = assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(EditorActivity.class));
        // Matches the class and method anywhere in the trace, not only the top frame.
        assertStackHas(editorStop, "unnamed.FontPreference", "<init>");
        // The reminder dialog stops at its first hidden view id.
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NullPointerException dialogStop = assertThrows(NullPointerException.class,
                () -> new ReminderEditDialog(host, new DNote(), null));
        // Only the top frame is checked: the null is hit in the dialog's own code rather than in
        // something it calls.
        assertEquals(ReminderEditDialog.class.getName(), dialogStop.getStackTrace()[0].getClassName());

        // Past the stops: the saved note's reminder is armed by NoteAlarmReceiver.setAlarm.
        long at = System.currentTimeMillis() + HOUR;
        // Rule 0 is a single reminder; trash 0 and fired 0 make it a live, pending one.
        int id = insertNote(at, 0, 0, 0);
        NoteAlarmReceiver.setAlarm(app, at, id);
        ScheduledAlarm alarm = alarmFor(id);
        assertEquals(at, alarm.getTriggerAtMs());
        // The intent wrapped in the PendingIntent, which carries the receiver component and the
        // note id.
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NoteAlarmReceiver.class.getName(), sent.getComponent().getClassName());
        // The id travels as a string extra, which is why findAlarm compares against
        // String.valueOf(id).
        assertEquals(String.valueOf(id), sent.getStringExtra("receiverNoteId"));
        // The request code is offset by 4000, so note 5 gets 4001+4 = 4005; each note's
        // PendingIntent therefore differs and no note's alarm replaces another's.
        assertEquals(id + 4000, shadowOf(alarm.operation).getRequestCode());
    }

    @Test
    public void setAlarmIsExactOnlyWhenAllowedKeepsOneAlarmPerNoteAndCancelRemovesIt() {
        long at = System.currentTimeMillis() + HOUR;
        NoteAlarmReceiver.setAlarm(app, at, 12);
        // Before exact alarms are allowed, the alarm is a plain RTC one that does not fire while
        // idle.
        assertEquals(AlarmManager.RTC, alarmFor(12).getType());
        assertFalse(alarmFor(12).isAllowWhileIdle());

        // Static on the shadow: it turns on the exact-alarm branch of setAlarm for the calls
        // below.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NoteAlarmReceiver.setAlarm(app, at + HOUR, 12);
        NoteAlarmReceiver.setAlarm(app, at, 13);
        // Three setAlarm calls leave two alarms: the second call for note 12 replaced its first
        // alarm instead of adding one.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarmFor(12).getType());
        assertTrue(alarmFor(12).isAllowWhileIdle());
        // The replacing call's time wins.
        assertEquals(at + HOUR, alarmFor(12).getTriggerAtMs());

        NoteAlarmReceiver.cancelAlarm(app, 12);
        assertNull(findAlarm(12));
        assertNotNull(findAlarm(13));
        // A negative note id is refused before anything is scheduled.
        assertThrows(IllegalStateException.class, () -> NoteAlarmReceiver.setAlarm(app, at, -1));
    }

    @Test
    public void firedSingleReminderStopsAtTheNotificationAndATrashedOneIsMarkedFiredSilently() {
        long at = System.currentTimeMillis() + HOUR;
        int live = insertNote(at, 0, 0, 0);
        // Same time as the live note, but trash = 1.
        int trashed = insertNote(at, 0, 1, 0);
        NoteAlarmReceiver.setAlarm(app, at, live);
        NoteAlarmReceiver.setAlarm(app, at, trashed);

        alarms.fireAlarm(alarmFor(live));
        // Firing only queues the broadcast; the receiver runs, and throws, during idle().
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, this::idle);
        assertStackHas(stop, "unnamed.NoteNotifier", "showNoteNotification");
        assertStackHas(stop, NoteAlarmReceiver.class.getName(), "onReceive");
        // Still 0 after the stop, so the fired flag is not written before the notification is
        // built.
        assertEquals(0, note(live).getReminderFired());

        alarms.fireAlarm(alarmFor(trashed));
        idle();
        // The trashed note is marked fired while its alarm time stays as it was, and nothing is
        // posted.
        assertEquals(1, note(trashed).getReminderFired());
        assertEquals(at, note(trashed).getAlarm());
        assertEquals(0, notifications.size());

        // A fired single reminder is not handled again (it would reach the notification), and a
        // deleted note is ignored.
        ContentValues fired = new ContentValues();
        fired.put("is_reminder_fired", 1);
        // Marks the live note fired directly, with a raw selection on _id.
        CoroutineLauncher.updateNotes(app, "_id = " + live, fired);
        sendAlarm(live);
        // 9999 has no note, so the receiver must ignore it without throwing.
        sendAlarm(9999);
        assertEquals(0, notifications.size());
    }

    @Test
    public void repeatingRemindersMoveOnePeriodOnAndAreReArmed() {
        long base = System.currentTimeMillis() + HOUR;
        // Indexed by rule − 1: rule 1 adds an hour, 2 a day, 3 a week, 4 a month, 5 a year to the
        // old alarm.
        int[] fields = {Calendar.HOUR, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
        for (int rule = 1; rule <= 5; rule++) {
            // Trashed: no notification, so the run goes past the hidden-id stop to the re-arm.
            int id = insertNote(base, rule, 1, 0);
            sendAlarm(id);
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(base);
            // Calendar.add keeps the calendar's rules, e.g. a month past 31 January lands on the
            // last day of February, so the expectation matches the receiver's own stepping.
            next.add(fields[rule - 1], 1);
            assertEquals("rule " + rule, next.getTimeInMillis(), note(id).getAlarm());
            // Reset to 0 so the moved reminder can fire again.
            assertEquals(0, note(id).getReminderFired());
            assertEquals(next.getTimeInMillis(), alarmFor(id).getTriggerAtMs());
        }
        // A live daily reminder whose next time is over a day past is not shown but moves on.
        long old = System.currentTimeMillis() - 3 * DAY;
        int late = insertNote(old, 2, 0, 0);
        sendAlarm(late);
        // Moved by exactly one period, even though the new time is also past.
        assertEquals(old + DAY, alarmFor(late).getTriggerAtMs());
        assertEquals(0, notifications.size());
        // An unknown rule stops before anything is written.
        int unknown = insertNote(base, 6, 1, 0);
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> sendAlarm(unknown));
        assertEquals("Unknown reminder type id: 6", error.getMessage());
        // The alarm time is unchanged: the throw comes before the note is written.
        assertEquals(base, note(unknown).getAlarm());
    }

    @Test
    public void laterStopsAtTheTintedPickerAndThePickedTimeMovesTheReminder() {
        // An overdue, already fired single reminder, as a shown reminder notification's note would
        // be.
        int id = insertNote(System.currentTimeMillis() - HOUR, 0, 0, 1);
        Intent later = new Intent(app, ActionReceiverActivity.class)
                .setAction("action_notification_note_reminder_later")
                .putExtra("key_notification_note_id", id);
        // The note id goes as an int extra under the notification's key.
        ActivityController<ActionReceiverActivity> controller = Robolectric.buildActivity(ActionReceiverActivity.class, later);
        // The date picker is shown; its show listener tints the buttons with hidden colour ids.
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class, controller::setup);
        assertStackHas(stop, "unnamed.ReminderManager", "tintDialogButtons");
        // The controller still holds the activity built before the throw.
        ActionReceiverActivity activity = controller.get();

        // Past the stop: date, then time, as the pickers hand them on.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, 9);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        // The date picker shown before the stop is still the latest dialog.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        datePicker.onClick(datePicker, DialogInterface.BUTTON_POSITIVE);
        // Confirming the date opened the time picker, which is now the latest dialog.
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.onClick(timePicker, DialogInterface.BUTTON_POSITIVE);

        // The picked time becomes the alarm, the fired flag is cleared, the alarm is armed, and
        // the activity finishes.
        assertEquals(when.getTimeInMillis(), note(id).getAlarm());
        assertEquals(0, note(id).getReminderFired());
        assertEquals(when.getTimeInMillis(), alarmFor(id).getTriggerAtMs());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationActionsCancelTheirNotificationAndUndoWhatTheyStandFor() {
        // Alarm 0: a note without a reminder.
        int pinned = insertNote(0, 0, 0, 0);
        ContentValues pin = new ContentValues();
        pin.put("is_pinned", 1);
        CoroutineLauncher.updateNotes(app, "_id = " + pinned, pin);
        AppNotifier notifier = AppComponentProvider.get(app).appNotifier();
        // 77 has no note; 9999 is the id the quick-actions close action cancels, as the assertions
        // below show.
        for (int id : new int[] {pinned, 77, 9999}) {
            // Mask 0 and no extras: only the ids matter here.
            AppNotifier.showNotification(notifier, id, "secondary_channel", R.drawable.ic_notification_pin_white,
                    "t", "c", null, null, null, null, null, null, 0);
        }
        // Turned on so the quick-actions close can be seen turning it off.
        AppComponentProvider.get(app).prefsEditor().editor.putBoolean("settings_quick_actions_notification", true).commit();

        // Closing the pinned notification also unpins the note.
        sendAction("action_notification_note_pinned_close", pinned);
        assertNull(notifications.getNotification(pinned));
        assertEquals(0, note(pinned).getPinned());
        sendAction("action_notification_note_reminder_close", 77);
        assertNull(notifications.getNotification(77));
        // An action the receiver does not know leaves the notification in place.
        sendAction("some_other_action", 9999);
        assertNotNull(notifications.getNotification(9999));
        sendAction("action_notification_quick_actions_close", -1);
        assertNull(notifications.getNotification(9999));
        // Read with default true, so false proves the close wrote the preference.
        assertFalse(AppComponentProvider.get(app).prefsEditor().prefs.getBoolean("settings_quick_actions_notification", true));
    }

    @Test
    public void pinnedNoteAndQuickActionsStopAtHiddenIdsAndAppNotifierPostsWithTheirMasks() {
        DNote note = note(insertNote(0, 0, 0, 0));
        Resources.NotFoundException pinStop = assertThrows(Resources.NotFoundException.class,
                () -> AppComponentProvider.get(app).noteNotifier().showPinnedNote(note));
        assertStackHas(pinStop, "unnamed.NotificationChannelHelper", "buildSecondaryChannel");

        // The settings switch asks for POST_NOTIFICATIONS, then shows the quick-actions notification;
        // its remote views read a hidden colour id.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("intent_fragment_settings"))
                .findPreference("settings_quick_actions_notification").performClick();
        // Building is posted to the main looper, so the stop surfaces on idle().
        Resources.NotFoundException quickStop = assertThrows(Resources.NotFoundException.class, this::idle);
        assertStackHas(quickStop, "unnamed.DispatchHolder", "buildQuickActionsView");
        assertStackHas(quickStop, "unnamed.DispatchAction", "transform");
        // The preference stays on although building the notification failed.
        assertTrue(AppComponentProvider.get(app).prefsEditor().prefs.getBoolean("settings_quick_actions_notification", false));

        // Past the stops, AppNotifier with each caller's mask: pinned (ongoing, public, big text),
        // reminder (dismissable), quick actions (custom views, no title).
        AppNotifier notifier = AppComponentProvider.get(app).appNotifier();
        NotificationStyle style = new NotificationStyle((byte) 10, false);
        // This content is expected back below as the big text.
        style.content = "body";
        ArrayList<NotificationAction> actions = new ArrayList<>();
        actions.add(new NotificationAction(0, PendingIntent.getBroadcast(app, 1, new Intent(app, ActionBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE), "Close"));
        // The masks 56064, 56832 and 11256 are passed as the callers pass them; the assertions
        // below check the flags, visibility, style and title each one yields.
        AppNotifier.showNotification(notifier, 1, "secondary_channel", R.drawable.ic_notification_pin_white,
                "Title", "Text", null, actions, 0xFF00FF00, style, null, null, 56064);
        AppNotifier.showNotification(notifier, 2, "primary_channel", R.drawable.ic_notification_create_white,
                "Title", "Text", null, null, null, null, null, null, 56832);
        // The quick-actions layout, given as both custom views.
        android.widget.RemoteViews views = new android.widget.RemoteViews(app.getPackageName(), R.layout.quick_actions_widget);
        AppNotifier.showNotification(notifier, 9999, "secondary_channel", R.drawable.ic_notification_create_white,
                "Title", "Text", null, null, null, null, views, views, 11256);

        Notification pinnedNote = notifications.getNotification(1);
        assertTrue((pinnedNote.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Notification.VISIBILITY_PUBLIC, pinnedNote.visibility);
        assertEquals("body", pinnedNote.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
        assertEquals(1, pinnedNote.actions.length);
        assertEquals(0xFF00FF00, pinnedNote.color);
        assertEquals("secondary_channel", pinnedNote.getChannelId());
        Notification reminder = notifications.getNotification(2);
        // The reminder can be swiped away: it is neither ongoing nor auto-cancelled.
        assertEquals(0, reminder.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
        assertEquals("Title", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notification quick = notifications.getNotification(9999);
        // No title extra: the custom views replace it.
        assertNull(quick.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertNotNull(quick.contentView);
        assertTrue((quick.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void bootReArmsEveryPendingReminder() {
        long at = System.currentTimeMillis() + DAY;
        int single = insertNote(at, 0, 0, 0);
        int daily = insertNote(at + HOUR, 2, 0, 0);
        // Already fired, so boot must not re-arm it.
        int fired = insertNote(at, 0, 0, 1);
        // Alarm 0: no reminder to restore.
        int none = insertNote(0, 0, 0, 0);
        assertEquals(0, UserConfigTableHelper.getAutoSyncDate(app));

        // Delivered to the manifest-declared boot receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // BootRestoreTask runs on the IO dispatcher.
        await(() -> findAlarm(single) != null && findAlarm(daily) != null);
        assertEquals(at, alarmFor(single).getTriggerAtMs());
        assertEquals(at + HOUR, alarmFor(daily).getTriggerAtMs());
        assertNull(findAlarm(fired));
        assertNull(findAlarm(none));
    }

    // --- helpers ---

    private int insertNote(long alarm, int rule, int trash, int fired) {
        // Builds a titled note with the given alarm time, recurrence rule, trash and fired flags,
        // stores it, and returns its row id.
        DNote note = new DNote();
        note.setTitle("Note");
        note.setContent("text");
        note.setUuid(UUID.randomUUID().toString());
        note.setAlarm(alarm);
        note.setRecurrenceRule(rule);
        note.setTrash(trash);
        note.setReminderFired(fired);
        int id = CoroutineLauncher.insertNote(note);
        // A non-positive id would mean the insert failed.
        assertTrue(id > 0);
        return id;
    }

    private DNote note(int id) {
        // Read fresh from the store, so each call sees the receivers' latest writes.
        return CoroutineLauncher.getNote(app, id);
    }

    private void sendAlarm(int id) {
        // Sent straight to the receiver, with the same string extra setAlarm puts in the alarm's
        // intent, so no AlarmManager is needed.
        app.sendBroadcast(new Intent(app, NoteAlarmReceiver.class).putExtra("receiverNoteId", String.valueOf(id)));
        idle();
    }

    private void sendAction(String action, int id) {
        // Unlike the alarm extra, the note id here is an int.
        app.sendBroadcast(new Intent(app, ActionBroadcastReceiver.class).setAction(action).putExtra("key_notification_note_id", id));
        idle();
    }

    private ScheduledAlarm findAlarm(int id) {
        // Linear scan; returns the first alarm whose intent carries this id, or null.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (String.valueOf(id).equals(intent.getStringExtra("receiverNoteId"))) {
                return alarm;
            }
        }
        return null;
    }

    private ScheduledAlarm alarmFor(int id) {
        ScheduledAlarm alarm = findAlarm(id);
        assertNotNull("no alarm for note " + id, alarm);
        return alarm;
    }

    private void idle() {
        // Runs everything queued on the main looper, including broadcasts; an exception thrown by
        // a receiver surfaces from this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStackHas(Throwable error, String className, String method) {
        for (StackTraceElement element : error.getStackTrace()) {
            if (element.getClassName().equals(className) && element.getMethodName().equals(method)) {
                return;
            }
        }
        // Reached only when no frame matches; the message includes the error's own text.
        fail(className + "." + method + " is not on the stack of " + error);
    }
}
