package unnamed;

import android.content.DialogInterface;

import com.jalbevio.dnotes.ActionReceiverActivity;

/**
 * Closes the reminder-later screen when its date picker (kind 0) or time picker (kind 1) is
 * cancelled; the reminder then stays as it was.
 */
public final class ReminderCancelListener implements DialogInterface.OnCancelListener {
    public final ActionReceiverActivity activity;
    public final byte kind;

    public ReminderCancelListener(ActionReceiverActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
