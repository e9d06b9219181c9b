/*
 * Handles an action sent from a note reminder notification. For the reminder-later action it shows
 * a date picker over a transparent window so a new reminder date can be chosen for the note id
 * carried in the intent. Any other action is logged and the activity finishes. A missing intent or
 * action returns before either.
 */
package com.jalbevio.dnotes;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.jalbevio.bergnotes.R;

import java.util.Calendar;

import unnamed.AppLog;
import unnamed.AppStateHolder;
import unnamed.BaseAppActivity;
import unnamed.DateSetListener;
import unnamed.MultiFacetHandler;
import unnamed.ReminderCancelListener;
import unnamed.ReminderManager;

public final class ActionReceiverActivity extends BaseAppActivity {

    public static final int NO_FLAGS = 0;

    @Override
    public final void onResult(AppStateHolder stateHolder) {
        // The light theme is applied whatever the state holder holds.
        setTheme(R.style.ActionReceiver_LightTheme);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ColorDrawable(0) is fully transparent, so only the picker dialog is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (getIntent() == null || getIntent().getAction() == null) {
            return;
        }
        getIntent().getAction();
        AppLog.trace();
        String action = getIntent().getAction();
        // The hashCode comparison is only a quick pre-check; equals makes the final decision.
        if (action != null && action.hashCode() == -175457279 && action.equals("action_notification_note_reminder_later")) {
            int noteId = getIntent().getIntExtra("key_notification_note_id", -1);
            // -1 is the default when the note id extra is absent; the activity then returns
            // without a picker and without finishing.
            if (noteId == -1) {
                AppLog.trace();
                return;
            }
            Calendar instance = Calendar.getInstance();
            ReminderManager reminderManager = new ReminderManager(this, new MultiFacetHandler((byte) 23));
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens on
            // today.
            Dialog createDatePicker = reminderManager.createDatePicker(instance.get(1), instance.get(2), instance.get(5), new DateSetListener(instance, reminderManager, this, noteId));
            createDatePicker.setOnCancelListener(new ReminderCancelListener(this, (byte) 0));
            createDatePicker.show();
            return;
        }
        getIntent().getAction();
        AppLog.trace();
        finish();
    }

}
