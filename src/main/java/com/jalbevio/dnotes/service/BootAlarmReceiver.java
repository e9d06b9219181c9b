package com.jalbevio.dnotes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AbstractDispatcher;
import unnamed.AppComponentProvider;
import unnamed.BootRestoreTask;
import unnamed.CoroutineLauncher;
import unnamed.ScopeFactory;
import unnamed.ThrowableNotHandled;
import unnamed.Types;

/**
 * Handles only BOOT_COMPLETED and ignores every other action.
 */
public final class BootAlarmReceiver extends BroadcastReceiver {
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Alarms set with AlarmManager are cleared on reboot, so the restore work is started again
        // here.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            // The work runs in a coroutine scope on the app's dispatcher rather than blocking
            // onReceive.
            CoroutineLauncher.launch(
                ScopeFactory.create(
                    Types.withHandler(
                        new ThrowableNotHandled(),
                        (AbstractDispatcher) AppComponentProvider.getComponent(context).dispatchers.get())),
                null,
                new BootRestoreTask(context, null, (byte) 2),
                3);
        }
    }
}
