package unnamed;

import android.app.AlarmManager;

/**
 * AlarmManager calls that exist only from API 31; callers check the SDK level first.
 */
public final class AlarmCompat {
    private AlarmCompat() {
    }

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return alarmManager.canScheduleExactAlarms();
    }
}
