package unnamed;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.widget.TimePicker;

import com.jalbevio.dnotes.ActionReceiverActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.service.NoteAlarmReceiver;

import java.util.Calendar;

/**
 * Last step of "remind me later" from a reminder notification: the time chosen completes the date
 * already set on calendar, the note's alarm moves there (stored and re-armed, not yet fired), the
 * reminder notification goes away and the screen closes.
 */
public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final ActionReceiverActivity activity;
    public final int noteId;

    public ReminderTimeSetListener(Calendar calendar, ActionReceiverActivity activity, int noteId) {
        this.calendar = calendar;
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long alarm = calendar.getTimeInMillis();

        ContentValues values = new ContentValues();
        values.put("alarm", alarm);
        values.put("is_reminder_fired", 0);
        activity.getContentResolver().update(NotesContentProvider.notesUri, values, "_id = ?",
                new String[] {String.valueOf(noteId)});
        NoteAlarmReceiver.setAlarm(activity, alarm, noteId);
        AppComponentProvider.get(activity).appNotifier().cancelNotification(noteId);
        activity.finish();
    }
}
