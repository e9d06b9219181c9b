package unnamed;

import android.content.Context;

/**
 * Small result helpers; saveAutoSyncTime stores the next auto-sync date (user_config).
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static boolean saveAutoSyncTime(Context context, long time) {
        return UserConfigTableHelper.setAutoSyncDate(context, time);
    }
}
