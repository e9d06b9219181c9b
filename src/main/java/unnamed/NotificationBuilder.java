/*
 * Callers set the public fields and flags, add NotificationActions and possibly a
 * NotificationStyle, then call build(), which copies everything into a NotificationCompat.Builder
 * for channelId and returns the result. The notification field only holds the icon, collapsed
 * custom view and flag bits; build() reads from it but returns a separate Notification. build()
 * does not call prepareText, so text is passed on as set.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * The notification as AppNotifier fills it in, field by field; build() hands the values to
 * NotificationCompat.Builder. The small icon and the collapsed custom view are read from
 * notification, the flags from setFlag.
 */
public final class NotificationBuilder {
    /**
     * Longer texts are cut to this many characters, as NotificationCompat does.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public boolean showTimestamp;
    public int priority;
    public int visibility;
    /**
     * Defaults to COLOR_DEFAULT, so no accent colour is applied unless a caller sets one.
     */
    public int color = NotificationCompat.COLOR_DEFAULT;
    public RemoteViews expandedView;
    public NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Null and texts of up to 5120 characters come back unchanged; a 6000-character text comes
     * back as its first 5120 characters.
     */
    public static CharSequence prepareText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /**
     * Sets or clears one Notification.FLAG_* bit.
     */
    public void setFlag(int mask, boolean value) {
        // Example: flags 0x10 with mask 0x2 and value true gives 0x12; the same mask with value
        // false then restores 0x10.
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public Notification build() {
        // Only the auto-cancel and ongoing bits are read from flags, so any other flag bits set
        // through setFlag are not passed on.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setShowWhen(showTimestamp)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setPriority(priority)
                .setVisibility(visibility)
                .setColor(color);
        // Only style.content is used and kind is ignored, so every style becomes big text.
        if (style != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(style.content));
        }
        if (notification.contentView != null) {
            builder.setCustomContentView(notification.contentView);
        }
        if (expandedView != null) {
            builder.setCustomBigContentView(expandedView);
        }
        // Buttons are added in list order.
        for (NotificationAction action : actions) {
            builder.addAction(action.icon, action.title, action.intent);
        }
        return builder.build();
    }
}
