/*
 * Passes the reminder dialog's spinner choices and date-picker results on to ReminderEditDialog,
 * one listener per spinner told apart by kind.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;

/**
 * The spinners of the reminder dialog: kind 0 the day (and the date picker it may open), kind 1
 * the repeat rule.
 */
public final class ReminderItemSelectedListener implements AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener {
    public final ReminderEditDialog reminderDialog;
    public final byte kind;

    public ReminderItemSelectedListener(ReminderEditDialog reminderDialog, byte kind) {
        this.reminderDialog = reminderDialog;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any kind other than 0 counts as the repeat spinner, so its position goes to setRepeat.
        if (kind == 0) {
            reminderDialog.selectDay(position);
        } else {
            reminderDialog.setRepeat(position);
        }
    }

    /**
     * A cleared selection leaves the dialog's day and repeat as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month comes from the picker zero-based, as Calendar counts it, and is passed on
        // unchanged.
        reminderDialog.setDate(year, month, dayOfMonth);
    }
}
