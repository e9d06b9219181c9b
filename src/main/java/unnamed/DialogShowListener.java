/*
 * Forwards a dialog's show event to the listener. The held dialog is cast to DatePickerDialog when
 * kind is 0 and to TimePickerDialog for any other kind.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final DialogListener listener;
    public final AlertDialog dialog;

    public DialogShowListener(DialogListener dialogListener, AlertDialog alertDialog, byte kind) {
        this.kind = kind;
        listener = dialogListener;
        dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // If the dialog's real type does not match the kind, the cast throws ClassCastException
        // when the dialog is shown.
        switch (kind) {
            case 0:
                listener.onDialogShown((DatePickerDialog) dialog);
                break;
            default:
                listener.onDialogShown((TimePickerDialog) dialog);
                break;
        }
    }
}
