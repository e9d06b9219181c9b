package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

/**
 * Told when a date or time picker dialog has been shown (DialogShowListener).
 */
public interface DialogListener {
    void onDialogShown(DatePickerDialog dialog);

    void onDialogShown(TimePickerDialog dialog);
}
