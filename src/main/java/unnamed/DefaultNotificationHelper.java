package unnamed;

import android.content.Context;

/**
 * The app's NotificationHelper.
 */
public final class DefaultNotificationHelper extends NotificationHelper {
    public DefaultNotificationHelper(Context context) {
        super(context);
    }
}
