/*
 * Once the device finishes booting, passes alarm restoring to AlarmRestorer, giving it the
 * preference store and the current time. Broadcasts without the boot-completed action, and null
 * intents, are ignored.
 */
package com.jalbevio.dnotes.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbevio.dnotes.utils.Logger;
import com.jalbevio.dnotes.utils.PreferenceStore;

public class BootAlarmReceiver extends BroadcastReceiver {
    private static final String logTag = BootAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(logTag, "onReceive()");
        if (intent != null && "android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            AlarmRestorer restorer = new AlarmRestorer(
                    context,
                    PreferenceStore.getInstance(context),
                    System.currentTimeMillis()
            );
            restorer.restore();
        }
    }
}
