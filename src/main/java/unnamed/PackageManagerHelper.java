/*
 * Enables or disables one of the app's components through PackageManager, skips the write when the
 * state already matches, and logs instead of throwing on failure.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public abstract class PackageManagerHelper {

    public static final String TAG = WorkLogger.createTag("PackageManagerHelper");

    public static void setComponentEnabled(Context context,
                                           Class klass,
                                           boolean enabled) {
        try {
            String name = klass.getName();
            int existingState = context.getPackageManager()
                    .getComponentEnabledSetting(new ComponentName(context, name));
            // Only state 1 counts as enabled, so a component in default state 0 is still written
            // when disabling; for example, enabled=false with state 0 goes on to set state 2.
            if (enabled == (existingState != 0 && existingState == 1)) {
                WorkLogger.getInstance().debug(TAG, "Skipping component enablement for ".concat(klass.getName()));
                return;
            }

            context.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(context, klass.getName()), enabled ? 1 : 2, 1);
            WorkLogger.getInstance().debug(TAG, klass.getName() + " " + (enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            WorkLogger logger = WorkLogger.getInstance();
            String message = klass.getName() + "could not be " + (enabled ? "enabled" : "disabled");
            // The failure is logged only when the logger level is 3 or lower; otherwise it is
            // dropped.
            if (logger.loggingLevel <= 3) {
                Log.d(TAG, message, e);
            }
        }
    }
}
