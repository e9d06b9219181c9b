/*
 * On a BOOT_COMPLETED broadcast, starts a BootRestoreTask in a new coroutine scope built from a
 * SupervisorJob and the app's coroutine dispatcher. All other actions are ignored.
 */
package com.jalbevio.dnotes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import unnamed.AppComponentProvider;
import unnamed.BootRestoreTask;
import unnamed.CoroutineLauncher;

public final class BootAlarmReceiver extends BroadcastReceiver {
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            // The scope is created for each boot broadcast and is not kept. Because it uses a
            // SupervisorJob, a failing child does not cancel the scope's other children.
            CoroutineLauncher.launch(
                CoroutineScopeKt.CoroutineScope(
                    SupervisorKt.SupervisorJob(null).plus(
                        AppComponentProvider.get(context).coroutineDispatcher())),
                null,
                new BootRestoreTask(context, null, (byte) 2),
                3);
        }
    }
}
