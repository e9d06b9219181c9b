package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.jalbevio.dnotes.sync.AutoSyncWorker;

import java.util.concurrent.TimeUnit;

/**
 * Small app-wide helpers: auto-sync scheduling and the night-mode check.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Enqueues an auto-sync now (unique work and tag AutoSyncWorker-OneTime) and every hour after
     * (AutoSyncWorker-Periodic). Each work carries its name as a tag too, so it can be cancelled by
     * unique name (the backup screen) or by tag (the settings screen).
     */
    public static void enqueueAutoSync(WorkManager workManager, AppSettings settings) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AutoSyncWorker.class)
                .setConstraints(autoSyncConstraints(settings))
                .addTag("AutoSyncWorker-OneTime")
                .build();
        workManager.enqueueUniqueWork("AutoSyncWorker-OneTime", ExistingWorkPolicy.REPLACE, request);
        workManager.enqueueUniquePeriodicWork("AutoSyncWorker-Periodic", ExistingPeriodicWorkPolicy.UPDATE,
                periodicAutoSyncRequest(settings));
    }

    /**
     * Every hour, the first run an hour from now, on an unmetered network unless
     * settings_auto_sync_metered_connection allows a metered one.
     */
    public static PeriodicWorkRequest periodicAutoSyncRequest(AppSettings settings) {
        return new PeriodicWorkRequest.Builder(AutoSyncWorker.class, 1L, TimeUnit.HOURS)
                .setConstraints(autoSyncConstraints(settings))
                .setInitialDelay(1L, TimeUnit.HOURS)
                .addTag("AutoSyncWorker-Periodic")
                .build();
    }

    private static Constraints autoSyncConstraints(AppSettings settings) {
        boolean meteredAllowed = settings.prefs.getBoolean("settings_auto_sync_metered_connection", false);
        return new Constraints.Builder()
                .setRequiredNetworkType(meteredAllowed ? NetworkType.CONNECTED : NetworkType.UNMETERED)
                .build();
    }

    /**
     * True when the context's configuration is in night mode.
     */
    public static boolean isNightMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Shows the shown notifications again after a channel change: the quick actions notification
     * while settings_quick_actions_notification is on.
     */
    public static void refreshNotifications(Context context) {
        AppComponent component = AppComponentProvider.get(context);
        if (component.prefsEditor().getBoolean("settings_quick_actions_notification", false)) {
            component.noteNotifier().showCreateNotification();
        }
    }
}
