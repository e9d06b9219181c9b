package unnamed;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

/**
 * Clicks in the reminder dialog: kind 0 opens the day spinner, 2 the repeat spinner, 1 and 3 (the
 * time) the time picker, whose chosen time this listener also receives.
 */
public final class ClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    public final ReminderEditDialog reminderDialog;
    public final byte kind;

    public ClickListener(ReminderEditDialog reminderDialog, byte kind) {
        this.reminderDialog = reminderDialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                reminderDialog.reminderSpinner.performClick();
                break;
            case 2:
                reminderDialog.repeatSpinner.performClick();
                break;
            default:
                reminderDialog.showTimePicker();
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        reminderDialog.setTime(hourOfDay, minute);
    }
}
