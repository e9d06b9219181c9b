package unnamed;

import android.app.PendingIntent;

/**
 * One button of a notification: icon, the intent it sends and its label.
 */
public final class NotificationAction {
    public final int icon;
    public final PendingIntent intent;
    public final CharSequence title;

    public NotificationAction(int icon, PendingIntent intent, CharSequence title) {
        this.icon = icon;
        this.intent = intent;
        this.title = title;
    }
}
