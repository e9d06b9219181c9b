/*
 * Builds and posts note notifications: a pinned note, a note reminder and a fixed quick-create
 * notification. Each method first registers its channel through the lazily built channel helper,
 * then gathers title, text, tap intent and optional action buttons and passes them to
 * AppNotifier.showNotification. A tap opens the editor interceptor on top of the main activity
 * through the task stack built in createContentIntent. The note id serves as both notification id
 * and PendingIntent request code, so FLAG_UPDATE_CURRENT updates a note's intents in place.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.ActionReceiverActivity;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.ActionBroadcastReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import np.NPFog;

public final class NoteNotifier {

    public final DNApplication app;
    public final AppNotifier notifier;
    public final SynchronizedLazy channelHelperLazy;
    public final SynchronizedLazy contextLazy;
    public final SynchronizedLazy uriLazy;

    public NoteNotifier(DNApplication app, AppNotifier notifier) {
        this.app = app;
        this.notifier = notifier;
        // Selector bytes 0, 1 and 2 choose what NotifierLazyFactory builds. Each value is made on
        // the first getValue and then shared by all later calls.
        channelHelperLazy = new SynchronizedLazy(new NotifierLazyFactory(this, (byte) 0));
        contextLazy = new SynchronizedLazy(new NotifierLazyFactory(this, (byte) 1));
        uriLazy = new SynchronizedLazy(new NotifierLazyFactory(this, (byte) 2));
    }

    public final PendingIntent createContentIntent(DNote note) {
        Intent intent = new Intent(app.getApplicationContext(), EditorExternalInterceptorActivity.class);
        // Makes sure the resolver is initialized
        uriLazy.getValue();
        // The item uri is the notes base uri, then "/", then the note id; for id 42 it ends in
        // "/42". The extra is set only when parsing gives a non-null uri.
        Uri uri = UriResolver.parseUri(NotesContentProvider.notesUri.toString() + "/" + note.getId());

        if (uri != null) {
            intent.putExtra("vnd.android.cursor.item/note", uri);
        }

        ContextHolder holder = (ContextHolder) contextLazy.getValue();
        int id = note.getId();
        holder.getClass();
        Context context = holder.context;
        // The back stack puts the main activity under the editor interceptor, so leaving the
        // editor returns to the main screen.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context)
                .addNextIntent(ArrayUtils.mainActivityIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .addNextIntent(intent);

        // Uses the note id as request code, so each note keeps a PendingIntent of its own, and a
        // later call for the same note updates its extras.
        return taskStackBuilder.getPendingIntent(
                id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final NotificationChannelHelper getChannelHelper() {
        return (NotificationChannelHelper) channelHelperLazy.getValue();
    }

    public final void showPinnedNote(DNote note) {
        AppLog.trace();

        // The channel is created again on every call, before anything is posted to it.
        NotificationChannel channel = getChannelHelper().buildSecondaryChannel();
        getChannelHelper().createChannel(channel);

        int id = note.getId();
        getChannelHelper().getClass();
        // The notification id equals the note id, so pinning the same note again targets the same
        // id.
        int notificationId = id;

        DNApplication application = app;
        String title = CoroutineUtils.getTitle(note, application);
        String content = CoroutineUtils.getContent(note);

        PendingIntent pendingIntent = createContentIntent(note);
        ArrayList list = new ArrayList();

        // Only unlocked notes (locked == 0) get an extra activity action, built from
        // ArrayUtils.shareIntent for this one note. Locked notes get only the close action.
        if (note.getLocked() == 0) {
            int i = ArrayUtils.ZERO;
            List<DNote> relevantNotes = Collections.singletonList(note);
            Intent intent = ArrayUtils.shareIntent(relevantNotes);

            String string = application.getResources().getString(NPFog.d(2142038817));

            PendingIntent displayNotePendingIntent = PendingIntent.getActivity(application, note.getId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            list.add(new NotificationAction(0, displayNotePendingIntent, string));
        }

        // The close action is a broadcast that carries the note id under key_notification_note_id,
        // so the receiver can tell which note it concerns.
        Intent closeIntent = new Intent(application, ActionBroadcastReceiver.class)
                .setAction("action_notification_note_pinned_close");
        Intent param2 = closeIntent.putExtra("key_notification_note_id", note.getId());
        param2.getClass();

        String string2 = application.getResources().getString(NPFog.d(2142038710));

        PendingIntent closeNotePendingIntent = PendingIntent.getBroadcast(application, note.getId(), param2,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        list.add(new NotificationAction(0, closeNotePendingIntent, string2));

        Integer color = note.getColor();

        // Expanded style whose content is the note body after formatText.
        NotificationStyle builder = new NotificationStyle((byte) (byte) 10, false);
        builder.content = NoteTextUtils.formatText(CoroutineUtils.getBody(note));

        AppNotifier.showNotification(notifier, notificationId, "secondary_channel",
                R.drawable.ic_notification_pin_white, title, content,
                pendingIntent, list, color, builder, null, null, 56064);
    }

    public final void showNoteNotification(DNote note) {
        AppLog.trace();

        String content = CoroutineUtils.getContent(note);

        // When the text is empty and an alarm time is set (positive millis), the content becomes
        // that alarm time, formatted with the app's date pattern in the default locale.
        if (content.length() == 0 && note.getAlarm() > 0L) {
            String pattern = NoteTextUtils.getDateFormat();
            Locale locale = Locale.getDefault();
            content = new SimpleDateFormat(pattern, locale).format(Long.valueOf(note.getAlarm()));
            content.getClass();
        }

        DNApplication application = app;
        ArrayList actions = null;
        NotificationStyle builder = null;

        // Only non-recurring notes (rule 0) get the later and close buttons and the expanded body
        // style. Recurring notes are posted with null actions and a null style.
        if (note.getRecurrenceRule() == 0) {
            ArrayList list = new ArrayList();
            // The later action opens ActionReceiverActivity rather than sending a broadcast, and
            // it too is keyed by note id.
            Intent intent = new Intent(application, ActionReceiverActivity.class)
                    .setAction("action_notification_note_reminder_later");
            Intent param2 = intent.putExtra("key_notification_note_id", note.getId());
            param2.getClass();

            String string = application.getString(NPFog.d(2142038955));

            PendingIntent laterNotePendingIntent = PendingIntent.getActivity(application, note.getId(), param2,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            list.add(new NotificationAction(0, laterNotePendingIntent, string));

            Intent closeIntent = new Intent(application, ActionBroadcastReceiver.class)
                    .setAction("action_notification_note_reminder_close");
            Intent param2b = closeIntent.putExtra("key_notification_note_id", note.getId());
            param2b.getClass();

            String string2 = application.getResources().getString(NPFog.d(2142038710));

            PendingIntent closeNotePendingIntent = PendingIntent.getBroadcast(application, note.getId(), param2b,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            list.add(new NotificationAction(0, closeNotePendingIntent, string2));

            actions = list;

            builder = new NotificationStyle((byte) (byte) 10, false);
            builder.content = NoteTextUtils.formatText(CoroutineUtils.getBody(note));
        }

        NotificationChannelHelper helper = getChannelHelper();

        NotificationChannel channel;

        NotificationChannelHelper helperB = getChannelHelper();
        helperB.getClass();
        AppLog.trace();

        // The primary channel is built inline with high importance, red lights and public
        // lock-screen visibility, unlike the secondary channel, which the helper builds.
        String channelName = helperB.application.getString(NPFog.d(2142038836));
        channel = new NotificationChannel("primary_channel", channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Registered before posting, the same as the secondary channel in the other methods.
        helper.createChannel(channel);

        int id = note.getId();
        getChannelHelper().getClass();
        String title = CoroutineUtils.getTitle(note, application);
        PendingIntent pendingIntent = createContentIntent(note);
        Integer color = note.getColor();

        AppNotifier.showNotification(notifier, id, "primary_channel",
                R.drawable.ic_notification_create_white, title, content,
                pendingIntent, actions, color, builder, null, null, 56832);
    }

    public final void showCreateNotification() {
        AppLog.trace();

        ContextHolder holder = (ContextHolder) contextLazy.getValue();
        DNApplication application = app;

        // The same RemoteViews is passed below as both custom views of the notification.
        RemoteViews remoteViewsCompat = new DispatchHolder(application, holder, (byte) 12).buildQuickActionsView(3);

        NotificationChannel channel = getChannelHelper().buildSecondaryChannel();
        getChannelHelper().createChannel(channel);

        // Every call uses the fixed id 9999, so reposting reuses the same notification id.
        int id = 9999;
        getChannelHelper().getClass();

        // Passes no title, text, tap intent or actions, so the notification consists only of the
        // custom views.
        AppNotifier.showNotification(notifier, id, "secondary_channel",
                R.drawable.ic_notification_create_white, null, null, null, null, null,
                null, remoteViewsCompat, remoteViewsCompat, 11256);
    }
}
