/*
 * Builds and registers notification channels. The NotificationManager comes from a synchronized
 * lazy holder, so it is looked up only on the first createChannel call.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.jalbevio.dnotes.DNApplication;

import np.NPFog;

public final class NotificationChannelHelper {

    public final DNApplication application;
    public final SynchronizedLazy systemServiceLazy;

    public NotificationChannelHelper(final DNApplication application) {
        this.application = application;
        this.systemServiceLazy = new SynchronizedLazy(new LazySupplier(this, (byte) 3));
    }

    public final void createChannel(final NotificationChannel channel) {
        channel.getId();
        AppLog.trace();

        ((NotificationManager) systemServiceLazy.getValue()).createNotificationChannel(channel);
    }

    /**
     * Builds a low-importance channel with no badge, vibration or lights that is public on the
     * lock screen. It is only registered once passed to createChannel.
     */
    public final NotificationChannel buildSecondaryChannel() {
        AppLog.trace();
        final NotificationChannel channel =
            new NotificationChannel(
                    "secondary_channel",
                    application.getString(NPFog.d(2142038837)),
                    NotificationManager.IMPORTANCE_LOW);

        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.enableLights(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return channel;
    }
}
