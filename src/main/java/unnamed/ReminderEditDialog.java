/*
 * Builds and runs a dialog for editing the reminder on a note. The constructor stores a DNote
 * built from the note as backupNote, builds the dialog with save, delete and cancel actions,
 * attaches listeners to the day spinner, time view and repeat spinner, and seeds the shared
 * calendar from the note's alarm or the next full hour. setDate and setTime move the calendar and
 * write the alarm into the note at once, setRepeat writes the recurrence rule, and validateTime
 * allows saving only while the calendar lies in the future. Save, delete and cancel settle the
 * note before dismissing; save and delete also update the editor's model.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.NoteAlarmReceiver;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import np.NPFog;

public final class ReminderEditDialog {

    /**
     * Starting value for both remembered spinner positions, before any selection arrives.
     */
    public static final int NONE = 0;

    /**
     * Formats the chosen day, with the full month name and a two-digit day, for the day spinner's
     * header text.
     */
    public final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    public final SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

    /**
     * Last positions passed to selectDay and setRepeat.
     */
    public int lastSpinnerPosition = NONE;
    public int lastTypePosition = NONE;

    public final Context context;
    /**
     * Set in the constructor to a 24-hour or a 12-hour pattern; showTimePicker derives its 24-hour
     * flag from this pattern.
     */
    public final SimpleDateFormat timeFormat;
    public final DNote note;
    /**
     * Built from the note before the constructor writes any defaults; cancel reads the alarm,
     * recurrence rule and fired flag back from it.
     */
    public final DNote backupNote;
    public final EditorActivity editorActivity;
    public final ReminderManager reminderManager;

    /**
     * Working date and time of the reminder: setDate and setTime change it, and validateTime and
     * save read it.
     */
    public final Calendar calendar;
    public final MaterialDialog dialog;
    public final MDButton positiveButton;
    public final MDButton neutralButton;
    public final TextInputLayout textInputLayout;
    public final Spinner repeatSpinner;
    public final Spinner reminderSpinner;
    public final TextView timeView;
    /**
     * Day spinner adapter; its headerText is rewritten with the chosen month and day and then
     * refreshed with notifyDataSetChanged.
     */
    public final HeaderSpinnerAdapter reminderAdapter;

    public ReminderEditDialog(final Context context, final DNote dnote, final EditorActivity editorActivity) {
        this.context = context;
        this.note = dnote;
        // Taken first, before the new-reminder branch below writes default alarm values into
        // dnote, so cancel undoes those defaults too.
        this.backupNote = new DNote(dnote);
        this.editorActivity = editorActivity;
        this.reminderManager = new ReminderManager(context, new MultiFacetHandler((byte) 23));
        AppLog.trace();
        dnote.toDebugString();

        AppLog.trace();
        // An even date-format index selects the 24-hour pattern and an odd one the 12-hour pattern
        // with AM/PM; e.g. index 2 gives "HH:mm", index 3 "hh:mm a".
        String timeFormatPattern = AppComponentProvider.get(ObjectUtils.getAppContext()).appSettings().getDateFormatIndex() % 2 == 0 ? "HH:mm" : "hh:mm a";
        this.timeFormat = new SimpleDateFormat(timeFormatPattern, Locale.getDefault());
        this.calendar = Calendar.getInstance();

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.md_edit_reminder)
                .customView(R.layout.md_reminder_edit, true)
                .positiveText(R.string.md_save)
                .negativeText(R.string.md_cancel)
                .neutralText(R.string.menu_delete);

        // One action each for save, delete and cancel.
        builder.onPositive((materialDialog, which) -> save());

        builder.onNeutral((materialDialog, which) -> delete());

        builder.onNegative((materialDialog, which) -> cancel());

        int color = dnote.getLegibleColor(context);
        builder.widgetColor(ThemeUtils.getThemeColor(context, color));

        // Buttons do not close the dialog on their own, so save can keep it open when validateTime
        // fails; every action dismisses explicitly.
        builder.autoDismiss(false);
        // With back press and outside touches blocked, the dialog closes only through save, delete
        // or cancel, each of which settles the note's alarm.
        builder.cancelable(false);

        this.dialog = builder.build();
        this.dialog.setCanceledOnTouchOutside(false);
        final View dialogView = this.dialog.getCustomView();
        // The views are looked up only when the custom view exists; otherwise the fields are set
        // to null so each final field is assigned on both paths.
        if (dialogView != null) {
            this.positiveButton = this.dialog.getActionButton(DialogAction.POSITIVE);
            this.neutralButton = this.dialog.getActionButton(DialogAction.NEUTRAL);
            this.textInputLayout = (TextInputLayout)dialogView.findViewById(NPFog.d(2142628710));
            this.reminderSpinner = (Spinner)dialogView.findViewById(NPFog.d(2142627895));
            this.timeView = (TextView)dialogView.findViewById(NPFog.d(2142628295));
            this.repeatSpinner = (Spinner)dialogView.findViewById(NPFog.d(2142627848));
            dialogView.findViewById(NPFog.d(2142628752)).setOnClickListener(new ClickListener(this, (byte) 0));
            dialogView.findViewById(NPFog.d(2142628711)).setOnClickListener(new ClickListener(this, (byte) 1));
            dialogView.findViewById(NPFog.d(2142628719)).setOnClickListener(new ClickListener(this, (byte) 2));
        } else {
            this.positiveButton = null;
            this.neutralButton = null;
            this.textInputLayout = null;
            this.reminderSpinner = null;
            this.timeView = null;
            this.repeatSpinner = null;
        }
        final String[] dateArray = this.context.getResources().getStringArray(R.array.date_picker_reminder_titles);
        this.reminderAdapter = new HeaderSpinnerAdapter(this.context, new int[]{1, 2, 3}, dateArray);
        this.reminderSpinner.setAdapter(this.reminderAdapter);
        this.reminderSpinner.setOnItemSelectedListener(new ReminderItemSelectedListener(this, (byte) 0));
        this.timeView.setOnClickListener(new ClickListener(this, (byte) 3));
        this.repeatSpinner.setOnItemSelectedListener(new ReminderItemSelectedListener(this, (byte) 1));
        try {
            // A positive alarm marks an existing reminder, whose calendar, header text, time text
            // and repeat position are loaded from it; zero or less starts a new reminder.
            if (dnote.getAlarm() > 0L) {
                AppLog.trace();
                this.dialog.setTitle(context.getString(R.string.md_edit_reminder));
                this.calendar.setTimeInMillis(dnote.getAlarm());
                this.monthDayFormat.format(this.calendar.getTime());
                AppLog.trace();
                this.reminderAdapter.headerText = this.monthDayFormat.format(this.calendar.getTime());
                this.reminderAdapter.notifyDataSetChanged();
                this.timeFormat.format(this.calendar.getTime());
                AppLog.trace();
                this.timeView.setText(this.timeFormat.format(this.calendar.getTime()));
                AppLog.trace();
                int repeatTypePosition = dnote.getRecurrenceRule();
                // The stored recurrence rule is used directly as the repeat spinner position, the
                // reverse of setRepeat.
                this.repeatSpinner.setSelection(repeatTypePosition);
                this.fullDateFormat.format(this.calendar.getTimeInMillis());
                AppLog.trace();
            } else {
                AppLog.trace();
                this.dialog.setTitle(context.getString(NPFog.d(2142038985)));
                // A new reminder defaults to the next full hour.
                this.calendar.set(Calendar.MILLISECOND, 0);
                this.calendar.set(Calendar.SECOND, 0);
                this.calendar.set(Calendar.MINUTE, 0);
                // E.g. 14:37:12.500 becomes 14:00:00.000 and then 15:00; during the 23rd hour the
                // add rolls over to 00:00 of the next day.
                this.calendar.add(Calendar.HOUR_OF_DAY, 1);
                this.fullDateFormat.format(this.calendar.getTimeInMillis());
                AppLog.trace();
                this.reminderAdapter.headerText = this.monthDayFormat.format(this.calendar.getTime());
                this.reminderAdapter.notifyDataSetChanged();
                this.timeView.setText(this.timeFormat.format(this.calendar.getTime()));
                // The default goes into the note right away, with rule 0 and not fired; cancel
                // puts back the values held in backupNote.
                dnote.setAlarm(this.calendar.getTimeInMillis());
                dnote.setRecurrenceRule(0);
                dnote.setReminderFired(0);
                this.fullDateFormat.format(dnote.getAlarm());
                AppLog.trace();
                // A new reminder has nothing to delete, so the delete button is disabled and
                // hidden.
                this.neutralButton.setEnabled(false);
                this.neutralButton.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            // After this exception the dialog keeps the edit title and whatever fields were filled
            // before it was thrown.
            AppLog.error("si1", "Could not set note reminder data", e);
            this.dialog.setTitle(context.getString(R.string.md_edit_reminder));
        }
    }


    /**
     * Compares the calendar with the clock: only a strictly later time enables save and clears the
     * error; an equal or earlier time disables save and shows an error on the input layout. Save
     * uses the returned verdict.
     */
    public final boolean validateTime() {
        AppLog.trace();
        final long now = System.currentTimeMillis();
        final long then = calendar.getTimeInMillis();
        boolean isFuture = now < then;
        if (isFuture) {
            AppLog.trace();
            positiveButton.setEnabled(true);
            textInputLayout.setErrorEnabled(false);
            return true;
        }
        AppLog.trace();
        positiveButton.setEnabled(false);
        textInputLayout.setError(context.getString(NPFog.d(2142038960)));
        return false;
    }

    /**
     * Save: a reminder in the future goes into the editor's note, not yet fired; the editor arms
     * it when it saves the note. A time that is not in the future keeps the dialog open.
     */
    public final void save() {
        if (!validateTime()) {
            return;
        }
        // Written again although setDate and setTime already stored it, so the alarm matches the
        // calendar at the moment of saving.
        note.setAlarm(calendar.getTimeInMillis());
        note.setReminderFired(0);
        // The editor's model gets the same alarm and rule, and its fired flag is cleared to match
        // the note's 0.
        UIModelNote editorNote = editorActivity.note;
        editorNote.alarm = note.getAlarm();
        editorNote.recurrenceRule = note.getRecurrenceRule();
        editorNote.isReminderFired = false;
        dialog.dismiss();
    }

    /**
     * Delete: the note and the editor's note lose their reminder and its alarm is cancelled.
     */
    public final void delete() {
        note.setAlarm(0L);
        note.setRecurrenceRule(0);
        note.setReminderFired(0);
        UIModelNote editorNote = editorActivity.note;
        editorNote.alarm = 0L;
        editorNote.recurrenceRule = 0;
        editorNote.isReminderFired = false;
        // Cancels by note id after the fields are cleared, whether or not the note had an alarm
        // before.
        NoteAlarmReceiver.cancelAlarm(context, note.getId());
        dialog.dismiss();
    }

    /**
     * Cancel: the note gets back the reminder it had when the dialog opened.
     */
    public final void cancel() {
        // Only the note is rolled back; the editor's model keeps what it had, since only save and
        // delete write to it.
        note.setAlarm(backupNote.getAlarm());
        note.setRecurrenceRule(backupNote.getRecurrenceRule());
        note.setReminderFired(backupNote.getReminderFired());
        dialog.dismiss();
    }

    /**
     * Day spinner: 1 today, 2 tomorrow (the chosen time kept), 3 opens the date picker; 0 is the
     * header and changes nothing.
     */
    public final void selectDay(int position) {
        lastSpinnerPosition = position;
        if (position == 1 || position == 2) {
            // The date is taken from the current day, not from the calendar, so tomorrow is
            // relative to now; e.g. on 31 January, position 2 gives 1 February.
            Calendar today = Calendar.getInstance();
            if (position == 2) {
                today.add(Calendar.DAY_OF_MONTH, 1);
            }
            setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        } else if (position == 3) {
            showDatePicker();
        }
    }

    public final void showDatePicker() {
        reminderManager.createDatePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new ReminderItemSelectedListener(this, (byte) 0)).show();
    }

    public final void showTimePicker() {
        // The picker runs in 24-hour mode exactly when the constructor chose "HH:mm", so it
        // matches the time text.
        boolean is24Hour = "HH:mm".equals(timeFormat.toPattern());
        android.app.TimePickerDialog timePicker = new android.app.TimePickerDialog(context, new ClickListener(this, (byte) 3),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24Hour);
        timePicker.setOnShowListener(new DialogShowListener(reminderManager, timePicker, (byte) 1));
        timePicker.show();
    }

    /**
     * The day of the reminder (month zero-based); the time of day stays.
     */
    public final void setDate(int year, int month, int dayOfMonth) {
        // Calendar.set with year, month and day leaves the hour and minute untouched; the note's
        // alarm changes immediately, so only cancel reverts it.
        calendar.set(year, month, dayOfMonth);
        note.setAlarm(calendar.getTimeInMillis());
        reminderAdapter.headerText = monthDayFormat.format(calendar.getTime());
        reminderAdapter.notifyDataSetChanged();
        // Runs after each change, so moving the day into the past disables save until a later date
        // or time is picked.
        validateTime();
    }

    public final void setTime(int hourOfDay, int minute) {
        // Seconds and milliseconds are zeroed so the alarm falls on the chosen minute; e.g. 9 and
        // 5 give 09:05:00.000 on the calendar's current day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        note.setAlarm(calendar.getTimeInMillis());
        timeView.setText(timeFormat.format(calendar.getTime()));
        validateTime();
    }

    /**
     * Repeat spinner: the position is the recurrence rule (0 none, 1 hourly, 2 daily, 3 weekly,
     * 4 monthly, 5 yearly, as NoteAlarmReceiver reads it).
     */
    public final void setRepeat(int position) {
        lastTypePosition = position;
        // Stored as it is in the note; the editor's model sees it only when save copies it over.
        note.setRecurrenceRule(position);
    }
}
