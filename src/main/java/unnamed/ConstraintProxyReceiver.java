/*
 * Forwards each broadcast to SystemAlarmService: onReceive logs the incoming intent, then starts
 * the service with ACTION_CONSTRAINTS_CHANGED, so the broadcast's own action and extras never
 * reach the service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintProxyReceiver extends BroadcastReceiver {
    public static final String TAG = WorkLogger.createTag("ConstraintProxy");

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        WorkLogger.getInstance().debug(TAG, "onReceive : " + intent);
        String action = ProxyConstants.ACTION;
        Intent serviceIntent = new Intent(context, SystemAlarmService.class);
        // The service gets a fresh explicit intent that carries only this action.
        serviceIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(serviceIntent);
    }
}
