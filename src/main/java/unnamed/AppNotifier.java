/*
 * Builds and posts or cancels system notifications through the platform NotificationManager held
 * by each instance. showNotification resolves its optional arguments against a bit mask, fills a
 * NotificationBuilder, builds the Notification and posts it under the given id. cancelNotification
 * removes a posted one by the same id. Both methods catch anything thrown by the manager call and
 * log it rather than letting it propagate.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.jalbevio.dnotes.DNApplication;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppNotifier {
    public final DNApplication application;
    public final NotificationManager notificationManager;

    public AppNotifier(DNApplication application) {
        this.application = application;
        // The service is looked up by the literal name "notification" and cast to
        // NotificationManager, so a mismatch would surface here as a ClassCastException.
        Object systemService = application.getSystemService("notification");
        // Calling getClass() throws NullPointerException when the service lookup returned null, so
        // construction fails early rather than on the first notify.
        systemService.getClass();
        this.notificationManager = (NotificationManager) systemService;
    }

    // Bits set in mask make the matching optional arguments fall back to their defaults.
    public static void showNotification(AppNotifier appNotifier, int id, String channelId, int icon, String title, String text, PendingIntent contentIntent, ArrayList actions, Integer color, NotificationStyle style, RemoteViews contentView, RemoteViews expandedView, int mask) {
        String resolvedTitle;
        String resolvedText;
        PendingIntent resolvedIntent;
        ArrayList resolvedActions;
        Integer resolvedColor;
        boolean ongoing;
        int visibility;
        NotificationStyle resolvedStyle;
        RemoteViews resolvedContentView;
        RemoteViews resolvedExpandedView;
        Throwable error;
        // Worked example: mask 136 (8 plus 128) drops the title and the colour and keeps all other
        // arguments as passed.
        if ((mask & 8) != 0) {
            resolvedTitle = null;
        } else {
            resolvedTitle = title;
        }
        if ((mask & 16) != 0) {
            resolvedText = null;
        } else {
            resolvedText = text;
        }
        if ((mask & 32) != 0) {
            resolvedIntent = null;
        } else {
            resolvedIntent = contentIntent;
        }
        if ((mask & 64) != 0) {
            resolvedActions = null;
        } else {
            resolvedActions = actions;
        }
        if ((mask & 128) != 0) {
            resolvedColor = null;
        } else {
            resolvedColor = color;
        }
        // Bit 1024 is inverted compared with the others: when it is clear the notification is
        // ongoing, and setting it makes the notification dismissible.
        if ((mask & 1024) == 0) {
            ongoing = true;
        } else {
            ongoing = false;
        }
        // Visibility becomes 1 when bit 4096 is set and -1 otherwise; the visibility argument
        // never comes from the caller.
        if ((mask & 4096) != 0) {
            visibility = 1;
        } else {
            visibility = -1;
        }
        if ((mask & 8192) != 0) {
            resolvedStyle = null;
        } else {
            resolvedStyle = style;
        }
        if ((mask & 16384) != 0) {
            resolvedContentView = null;
        } else {
            resolvedContentView = contentView;
        }
        if ((mask & 32768) != 0) {
            resolvedExpandedView = null;
        } else {
            resolvedExpandedView = expandedView;
        }
        // getClass() here only forces a NullPointerException if appNotifier is null, before any
        // builder work starts.
        appNotifier.getClass();
        Logger2.trace();
        NotificationBuilder notificationBuilder = new NotificationBuilder(appNotifier.application, channelId);
        Notification notification = notificationBuilder.notification;
        notification.icon = icon;
        notificationBuilder.contentTitle = NotificationBuilder.prepareText(resolvedTitle);
        notificationBuilder.contentText = NotificationBuilder.prepareText(resolvedText);
        notificationBuilder.contentIntent = resolvedIntent;
        notificationBuilder.showTimestamp = true;
        // Auto-cancel is always off.
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
        notificationBuilder.priority = Notification.PRIORITY_MAX;
        notificationBuilder.visibility = visibility;
        notificationBuilder.setStyle(resolvedStyle);
        notification.contentView = resolvedContentView;
        notificationBuilder.expandedView = resolvedExpandedView;
        // A null list adds no actions, and null entries inside the list are skipped, so callers
        // may leave holes in the list.
        if (resolvedActions != null) {
            Iterator it = resolvedActions.iterator();
            while (it.hasNext()) {
                NotificationAction action = (NotificationAction) it.next();
                if (action != null) {
                    notificationBuilder.actions.add(action);
                }
            }
        }
        // The builder's colour is only overwritten when a colour was supplied, so a null keeps
        // whatever default NotificationBuilder starts with.
        if (resolvedColor != null) {
            notificationBuilder.color = resolvedColor.intValue();
        }
        Notification builtNotification = notificationBuilder.build();
        builtNotification.getClass();
        // obj starts as the success marker and is replaced with a CancelledFailure only if notify
        // throws; exceptionOrNull then returns the wrapped Throwable, or null on success.
        Object obj = UnitSingleton.INSTANCE;
        try {
            appNotifier.notificationManager.notify(id, builtNotification);
        } catch (Throwable th) {
            obj = new CancelledFailure(th);
        }
        error = ResultKt.exceptionOrNull(obj);
        if (error != null) {
            // A failure to post is only logged, and the caller gets no signal that nothing was
            // shown.
            Logger2.logError("NotificationManagerImpl", "Could not display notification", error);
        }
    }

    /**
     * Removes the notification posted under id, using the same success marker and failure wrapping
     * as showNotification, so a failing cancel is logged and never thrown.
     */
    public final void cancelNotification(int id) {
        Object cancelledFailure;
        Throwable error;
        Logger2.trace();
        try {
            this.notificationManager.cancel(id);
            cancelledFailure = UnitSingleton.INSTANCE;
        } catch (Throwable th) {
            cancelledFailure = new CancelledFailure(th);
        }
        error = ResultKt.exceptionOrNull(cancelledFailure);
        if (error != null) {
            Logger2.logError("NotificationManagerImpl", "Could not cancel notification", error);
        }
    }
}
