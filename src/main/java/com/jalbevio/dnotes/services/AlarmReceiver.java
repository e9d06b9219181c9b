/*
 * Schedules, cancels and handles reminder alarms, one per note. setAlarm registers an exact
 * wake-up alarm that broadcasts back to this receiver with the note id. onReceive loads that note,
 * shows its reminder, and either moves a repeating alarm to its next time or marks a one-off
 * reminder as fired, then writes the new alarm values to the database. The calendar, alarmManager
 * and pendingIntent fields are shared between methods: onReceive must create calendar before the
 * helpers read it, and prepareAlarm must run before setAlarm uses the other two. Setting an alarm
 * enables BootAlarmReceiver, and cancelling one disables it.
 */
package com.jalbevio.dnotes.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalbevio.dnotes.db.NoteDatabase;
import com.jalbevio.dnotes.model.Reminder;
import com.jalbevio.dnotes.utils.Logger;
import com.jalbevio.dnotes.utils.NoteLogger;
import com.jalbevio.dnotes.utils.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String logTag = AlarmReceiver.class.getSimpleName();
    /**
     * Used only to format the next alarm time for the log.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
    private Calendar calendar;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    /**
     * Only reminders with status 0 are shown. calendar already holds the next occurrence computed
     * by rescheduleRepeat, so that time is compared with now. A time not yet past is shown, and so
     * is one that passed less than 86400000 ms (24 hours) ago.
     */
    private void showReminderIfDue (Context context, Reminder reminder) {
        if (reminder.getStatus() == 0) {
            // Show the reminder if it lies in the future or is at most one day old
            if (calendar.getTimeInMillis() >= System.currentTimeMillis()) {
                new NotificationHelper(context).showReminder(reminder);
                Logger.i(logTag, "Alarm is in the future - showing notification");
            } else if (Math.abs(System.currentTimeMillis() - calendar.getTimeInMillis()) < 86400000L) {
                new NotificationHelper(context).showReminder(reminder);
                Logger.i(logTag, "Alarm is less than 24 hours old - showing notification");
            } else
                Logger.i(logTag, "Alarm is greater than 24 hours in the past - NOT showing notification");
        }
    }

    /**
     * Sets calendar to the reminder's stored time plus one step of its repeat type: 1 adds an
     * hour, 2 a day, 3 a week, 4 a month and 5 a year. For example, a daily reminder (type 2)
     * stored for 10:00 moves to 10:00 the next day. Any other type throws, which ends onReceive
     * before the database update.
     */
    private void rescheduleRepeat (Reminder reminder) {
        calendar.setTimeInMillis(reminder.getTimeInMillis());
        switch (reminder.getRepeatType()) {
            case 1:
                calendar.add(Calendar.HOUR, 1);
                break;
            case 2:
                calendar.add(Calendar.DATE, 1);
                break;
            case 3:
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
                break;
            case 4:
                calendar.add(Calendar.MONTH, 1);
                break;
            case 5:
                calendar.add(Calendar.YEAR, 1);
                break;
            default:
                throw new IllegalStateException("Exception with unknown reminder type: " + reminder.getRepeatType());
        }

        Logger.i(logTag, "Re-insert reminder with type: " + reminder.getRepeatType()
                + " and new date: " + dateFormat.format(calendar.getTime()));
    }

    /**
     * The note id is the request code, which gives each note its own PendingIntent.
     * FLAG_UPDATE_CURRENT keeps an existing one for that id but replaces its extras.
     */
    private void prepareAlarm (Context context, int noteId) {
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra("receiverNoteId", Integer.toString(noteId));
        pendingIntent = PendingIntent.getBroadcast(context, noteId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        ComponentName componentName = new ComponentName(context, BootAlarmReceiver.class);
        context.getPackageManager()
                .setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context, int noteId) {
        Logger.d(logTag, "cancelAlarm()");
        Logger.i(logTag, "Note ID: " + noteId);

        // No extra is needed to find the alarm. PendingIntent matching ignores extras, so the same
        // component and request code as in prepareAlarm identify it.
        Intent intent = new Intent(context, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, noteId, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
            alarmManager.cancel(pendingIntent);

        pendingIntent.cancel();
        ComponentName componentName = new ComponentName(context, BootAlarmReceiver.class);
        context.getPackageManager()
                .setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public void setAlarm(Context context, long timeInMilliseconds, int noteId) {
        Logger.d(logTag, "setAlarm()");
        Logger.i(logTag, "Note ID: " + noteId);
        prepareAlarm(context, noteId);
        if (alarmManager != null) {
            // From KitKat on, set() may be delayed by the system, so setExact keeps the reminder
            // at its chosen time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
            else
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(logTag, "OnReceive()");
        // The note id travels as a string extra, written by prepareAlarm.
        if (intent == null || intent.getStringExtra("receiverNoteId").isEmpty()) {
            Logger.w(logTag, "Error intent received is null");
            return;
        }

        Reminder reminder;
        try {
            int noteId = Integer.parseInt(intent.getStringExtra("receiverNoteId"));
            reminder = NoteDatabase.getNote(context, noteId);
        } catch (Exception e) {
            Logger.e(logTag, "Could not get note from database for alarm receiver", e);
            return;
        }

        Logger.i(logTag, "Before values of note received:");
        NoteLogger.logNote(reminder, logTag);
        calendar = Calendar.getInstance();

        if (reminder.getRepeatType() > 0)
            rescheduleRepeat(reminder);

        ContentValues contentValues = new ContentValues();

        // A repeat type above 5 has already thrown in rescheduleRepeat, so the else branch covers
        // types of 0 or less, which are the one-off reminders.
        if (reminder.getRepeatType() > 0 && reminder.getRepeatType() <= 5) {
            Logger.i(logTag, "Repeat set for note ID: " + reminder.getNoteId());
            showReminderIfDue(context, reminder);
            contentValues.put("alarm", calendar.getTimeInMillis());
            setAlarm(context, calendar.getTimeInMillis(), reminder.getNoteId());
        } else {
            Logger.i(logTag, "No repeat set for note ID " + reminder.getNoteId());
            if (reminder.getStatus() == 0)
                new NotificationHelper(context).showReminder(reminder);
            // Records in the row that the one-off reminder has fired and has no alarm or
            // recurrence left.
            contentValues.put("alarm", 0);
            contentValues.put("is_reminder_fired", 1);
            contentValues.put("recurrence_rule", 0);
        }

        int affectedRows = NoteDatabase.update(context, "_id = " + reminder.getNoteId(), contentValues);
        Logger.i(logTag, "Number of notes updated with new alarm details: " + affectedRows);
    }
}
