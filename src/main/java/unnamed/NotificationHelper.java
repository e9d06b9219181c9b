package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import com.jalbevio.bergnotes.R;

/**
 * The reminders' notification channel (primary_channel, as NoteNotifier creates it) for the
 * settings screen. Android O and later only.
 */
public class NotificationHelper {
    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public String getChannelId() {
        return "primary_channel";
    }

    public String getDefaultChannelId() {
        return NotificationChannel.DEFAULT_CHANNEL_ID;
    }

    /**
     * The channel with this id; the reminders' channel is created first when it does not exist
     * yet. Null for another id that does not exist.
     */
    public NotificationChannel getOrCreateChannel(String channelId) {
        NotificationManager manager = this.context.getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel(channelId) == null && channelId.equals(getChannelId())) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    this.context.getString(R.string.settings_reminder_channel), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
        return manager.getNotificationChannel(channelId);
    }
}
