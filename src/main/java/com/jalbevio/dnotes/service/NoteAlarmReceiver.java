/*
 * Schedules, cancels and handles per-note reminder alarms. setAlarm and cancelAlarm build the same
 * broadcast PendingIntent to this receiver, keyed by the request code note id + 4000, so a cancel
 * matches the alarm set for that note. When the alarm fires, onReceive loads the note and shows
 * its notification unless the note is trashed. A recurring note has its alarm advanced by one
 * interval and scheduled again, while a one-off reminder is marked fired. The change is then
 * written back through CoroutineLauncher.updateNotes.
 */
package com.jalbevio.dnotes.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.jalbevio.dnotes.model.DNote;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppComponentProvider;
import unnamed.AppLog;
import unnamed.ComponentFactory;
import unnamed.CancelledFailure;
import unnamed.CoroutineLauncher;
import unnamed.NoteNotifier;
import unnamed.ObjectHolder;
import unnamed.ResultKt;
import unnamed.UnitSingleton;

public class NoteAlarmReceiver extends BroadcastReceiver {

  /**
   * Schedules a wake-up at timeInMillis (epoch milliseconds) for note id. Setting an alarm again
   * for the same id reuses the matching PendingIntent, and AlarmManager replaces the earlier
   * alarm.
   */
  public static void setAlarm(
    Context context,
    long timeInMillis,
    int id
  ) {
    AppLog.debug();
    final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    // Without an AlarmManager, the method logs an error and schedules nothing.
    if (alarmManager == null) {
      AppLog.error(
        "NoteAlarmReceiver",
        "Could not get non-null alarm manager from system service to set alarm",
        null);
      return;
    }

    // The canScheduleExactAlarms check on this holder chooses between the exact and the inexact
    // alarm below.
    final ObjectHolder exactAlarmChecker = new ObjectHolder(alarmManager, (byte) 4);

    // The id travels as a string extra, which onReceive parses back with Integer.parseInt.
    Intent intent = new Intent(context, NoteAlarmReceiver.class).
        putExtra("receiverNoteId", Integer.toString(id));

    // Create unique request code
    final AtomicInteger requestCode = new AtomicInteger();
    final ObjectHolder requestCodeHolder = new ObjectHolder(requestCode, (byte) 2);
    // A negative id, or one large enough to overflow, makes id + 4000 fall below 4000 and throws.
    // For example, id 12 gives request code 4012.
    if (id + 4000 < 4000) {
      throw new IllegalStateException(String.format("Illegal request code for note alarm type '%d'", id + 4000));
    }
    ((AtomicInteger) requestCodeHolder.target).set(id + 4000);

    // Create unique PendingIntent
    PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
        requestCode.get(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    // On the exact path, any throwable from setExactAndAllowWhileIdle is wrapped, logged and not
    // rethrown. The method then returns without trying the inexact alarm.
    if (exactAlarmChecker.canScheduleExactAlarms()) {
      Object result;
      try {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, alarmIntent);
        result = UnitSingleton.INSTANCE;
      } catch (Throwable e) {
        result = new CancelledFailure(e);
      }
      Throwable exceptionOrNull = ResultKt.exceptionOrNull(result);
      if (exceptionOrNull != null) {
        AppLog.error(
          "t21",
          "Could not set exact alarm and allow while idle",
          exceptionOrNull);
      }
      return;
    }

    // An inexact RTC alarm does not wake the device, so delivery can wait until the device is
    // awake.
    alarmManager.set(AlarmManager.RTC, timeInMillis, alarmIntent);
  }

  public static void cancelAlarm(
      Context context,
      int id
  ) {
    AppLog.debug();
    final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    if (alarmManager == null) {
      AppLog.error(
        "NoteAlarmReceiver",
        "Could not get non-null alarm manager from system service to cancel alarm",
        null);
      return;
    }
    // No extra is attached here. PendingIntent matching ignores extras, so the same component and
    // request code still find the alarm that setAlarm registered.
    Intent intent = new Intent(context, NoteAlarmReceiver.class);

    // Create unique request code
    final AtomicInteger requestCode = new AtomicInteger();
    final ObjectHolder requestCodeHolder = new ObjectHolder(requestCode, (byte) 2);
    if (id + 4000 < 4000) {
      throw new IllegalStateException(String.format("Illegal request code for note alarm type '%d'", id + 4000));
    }
    ((AtomicInteger) requestCodeHolder.target).set(id + 4000);

    // Create unique PendingIntent
    PendingIntent alarmIntent = PendingIntent.getBroadcast(
        context,
        requestCode.get(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    // Failures to cancel are logged and swallowed.
    Object result;
    try {
      alarmManager.cancel(alarmIntent);
      result = UnitSingleton.INSTANCE;
    } catch (Throwable e) {
      result = new CancelledFailure(e);
    }
    Throwable exceptionOrNull = ResultKt.exceptionOrNull(result);
    if (exceptionOrNull != null) {
      AppLog.error("t21", "Could not set cancel alarm", exceptionOrNull);
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    AppLog.debug();

    // Validate intent
    if (intent == null || intent.getStringExtra("receiverNoteId").isEmpty()) return;

    // A receiverNoteId that is not numeric throws NumberFormatException here.
    final int id = Integer.parseInt(intent.getStringExtra("receiverNoteId"));
    final DNote note = CoroutineLauncher.getNote(context, id);
    // A note whose id differs from the requested one, or that is new, is treated as not found.
    if (note.getId() != id || note.isNew()) {
      AppLog.debug();
      return;
    }

    "Note with alarm received:\n".concat(note.toDebugString());
    AppLog.debug();

    // A reminder already marked fired is not handled again.
    if (note.getReminderFired() == 1) {
      AppLog.debug();
      return;
    }

    // Get the calendar and update it with the next alarm information
    final Calendar alarmDate;

    // A recurring note's next alarm is its stored alarm time plus one step: rule 1 adds an hour, 2
    // a day, 3 a week, 4 a month and 5 a year. For example, 09:00 on 31 January with rule 4
    // becomes 09:00 on the last day of February, because Calendar clamps the day of the month.
    final int recurrenceRule = note.getRecurrenceRule();
    if (recurrenceRule > 0) {
      alarmDate = Calendar.getInstance();
      alarmDate.setTimeInMillis(note.getAlarm());

      switch (note.getRecurrenceRule()) {
        case 2:
          alarmDate.add(Calendar.DAY_OF_MONTH, 1);
          break;

        case 1:
          alarmDate.add(Calendar.HOUR, 1);
          break;

        case 3:
          alarmDate.add(Calendar.WEEK_OF_MONTH, 1);
          break;

        case 4:
          alarmDate.add(Calendar.MONTH, 1);
          break;

        case 5:
          alarmDate.add(Calendar.YEAR, 1);
          break;

        default:
          // Any other positive rule goes to failIllegalStateIndex, and neither a notification nor
          // a database update follows.
          ComponentFactory.failIllegalStateIndex(
                  "Unknown reminder type id: ", note.getRecurrenceRule());
          return;
      }

      final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
      sdf.format(alarmDate.getTime());

      AppLog.debug();

    } else {
      // For one-off reminders, alarmDate is only the current time, and the branch below does not
      // read it.
      alarmDate = Calendar.getInstance();
    }

    // Create content resolver values and get notifier
    final ContentValues values = new ContentValues();
    // values collects the column changes, which are written in one update at the end for the row
    // with this note's _id.
    final NoteNotifier notifier = AppComponentProvider.get(context).noteNotifier();

    // Handle recurring notifications
    if (note.getRecurrenceRule() > 0 && note.getRecurrenceRule() <= 5) {
      // Unknown rules have already returned, so this branch runs exactly when the rule is above 0.
      // The advanced time is stored in the alarm column and scheduled with setAlarm whether or not
      // a notification is shown, including for trashed notes.
      AppLog.debug();

      // The notification is shown when the next occurrence is still ahead, or when it lies less
      // than AlarmManager.INTERVAL_DAY (86,400,000 ms) in the past. An occurrence two days late is
      // only logged.
      if (note.getTrash() == 0) {

        // Show next notification if it is not in the past or was missed by less than a day
        if (alarmDate.getTimeInMillis() >= System.currentTimeMillis()) {
          notifier.showNoteNotification(note);
          AppLog.debug();

        } else if (Math.abs(System.currentTimeMillis() - alarmDate.getTimeInMillis()) < AlarmManager.INTERVAL_DAY) {
          notifier.showNoteNotification(note);
          AppLog.debug();

        } else {
          AppLog.debug();
        }
      }

      // Handle content resolver values
      values.put("alarm", alarmDate.getTimeInMillis());

      // Set new alarm
      setAlarm(context, alarmDate.getTimeInMillis(), note.getId());

      // Handle single notification
    } else {
      // A one-off reminder notifies once, and not at all for a trashed note. Setting
      // is_reminder_fired to 1 makes the check above ignore any later delivery.
      AppLog.debug();

      if (note.getTrash() == 0) {
        notifier.showNoteNotification(note);
      }

      // Handle content resolver values
      values.put("is_reminder_fired", 1);
    }

    // Update note object in database
    CoroutineLauncher.updateNotes(context, "_id = " + note.getId(), values);
  }
}
