package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;
import android.widget.Toast;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.SettingsActivity;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.widget.NoteWidgetConfigureActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import np.NPFog;

/* Shared callback holder: {@code kind} selects which behaviour each callback runs. */
public final class TaggedDispatcher implements InstanceFactory, MenuActionHandler, DatabaseFunction, GuardedBlock,
        MenuEventListener, IntValueListener, EventSink, TaskCompleteListener, CancelListener, ShortcutFunction {
    /**
     * Selects which behaviour every callback runs. Each method switches on it, and any value
     * without its own case takes that method's default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Stores the arguments in order: obj becomes first and obj2 becomes second.
     */
    public TaggedDispatcher(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * The String becomes first and obj becomes second, the reverse of the parameter order.
     * create() and onChanged() read first as that String.
     */
    public TaggedDispatcher(Object obj, String str, byte kind) {
        this.kind = kind;
        this.second = obj;
        this.first = str;
    }

    @Override
    public void accept(SinkEvent event) {
        // Both casts run before either sink is called. A wrong type in second therefore throws
        // before first receives anything. Events go to first, then second, whatever the kind.
        EventSink firstSink = (EventSink) this.first;
        EventSink secondSink = (EventSink) this.second;
        firstSink.accept(event);
        secondSink.accept(event);
    }

    @Override
    public Object apply(Object obj) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 7: {
                ShortcutPinHelper shortcutPinHelper = (ShortcutPinHelper) first;
                DNote note = (DNote) second;
                return shortcutPinHelper.buildShortcutInfo(note);
            }
            default: {
                LocalEventStore eventStore = (LocalEventStore) first;
                EventContext eventContext = (EventContext) second;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                StoreConfig config = eventStore.config;
                // The context's own priority is read first and may fill the whole batch.
                ArrayList events = eventStore.loadEvents(database, eventContext, config.loadBatchSize);
                // Fill the remaining batch with events of the other priorities.
                for (EventPriority priority : EventPriority.values()) {
                    // Skips the priority already loaded above. The other priorities are tried in
                    // enum order.
                    if (priority != eventContext.priority) {
                        // For example, with loadBatchSize 100 and 70 events already loaded, the
                        // next priority is asked for at most 30.
                        int remaining = config.loadBatchSize - events.size();
                        // Stops as soon as the batch is full, so no query asks for zero or fewer
                        // rows.
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
                    }
                }
                // Groups metadata rows by event id, so each event is rebuilt once, however many
                // rows it has.
                HashMap hashMap = new HashMap();
                StringBuilder sb = new StringBuilder();
                // For ids 3, 7 and 9 this builds "event_id IN (3,7,9)". A comma goes between ids
                // but not after the last one.
                sb.append("event_id IN (");
                for (int i = 0; i < events.size(); i++) {
                    sb.append(((StoredEvent) events.get(i)).id);
                    if (i < events.size() - 1) {
                        sb.append(',');
                    }
                }
                sb.append(')');
                Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), (String[]) null, (String) null, (String) null, (String) null);
                try {
                    while (query.moveToNext()) {
                        long eventId = query.getLong(0);
                        Set set = (Set) hashMap.get(Long.valueOf(eventId));
                        if (set == null) {
                            set = new HashSet();
                            hashMap.put(Long.valueOf(eventId), set);
                        }
                        set.add(new MetadataEntry(query.getString(1), query.getString(2)));
                    }
                } finally {
                    query.close();
                }
                // ListIterator.set replaces each event in place, so batch order and size are kept.
                // Events with no metadata rows are left as loaded.
                ListIterator<StoredEvent> listIterator = events.listIterator();
                while (listIterator.hasNext()) {
                    StoredEvent next = listIterator.next();
                    long eventId = next.id;
                    if (hashMap.containsKey(Long.valueOf(eventId))) {
                        ReportCoordinator builder = next.event.toBuilder();
                        // Entries come from a HashSet, so the order in which they are put on the
                        // builder is not defined.
                        for (MetadataEntry entry : (Set<MetadataEntry>) hashMap.get(Long.valueOf(eventId))) {
                            builder.putAutoMetadata(entry.name, entry.value);
                        }
                        listIterator.set(new StoredEvent(eventId, next.context, builder.buildCustomEvent()));
                    }
                }
                return events;
            }
        }
    }

    @Override
    public void onPreferenceAction(CrashTask crashTask) {
        PrefsEditor prefsEditor = (PrefsEditor) this.first;
        MainActivity mainActivity = (MainActivity) this.second;
        if (crashTask.isSuccessful()) {
            SharedPreferences.Editor editor = prefsEditor.editor;
            editor.remove("pref_rate_last_trigger_date").apply();
            editor.remove("pref_rate_trigger_count").apply();
            editor.putInt("pref_rate_trigger_reset_count", prefsEditor.getInt("pref_rate_trigger_reset_count", 0) + 1).apply();
            AnalyticsLogger logger = AppComponentProvider.get(mainActivity).analyticsLogger();
            Bundle bundle = BundleUtils.bundleOf(new CheckedItemEntry("search_term", "app_review"));
            AnalyticsClient client = logger.analytics.client;
            client.enqueue(new LogEventTask(client, null, "screen_view", bundle, false));
        }
    }

    @Override
    public Object produce() {
        byte kind = this.kind;
        Object second = this.second;
        UploadCoordinator coordinator = (UploadCoordinator) this.first;
        switch (kind) {
            case 13: {
                Iterable events = (Iterable) second;
                LocalEventStore eventStore = (LocalEventStore) coordinator.eventStore;
                // The DELETE is compiled only when there is at least one id to put in the IN
                // clause.
                if (events.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(LocalEventStore.toInClause(events));
                    eventStore.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            default:
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    LocalEventStore metricsStore = (LocalEventStore) coordinator.metricsStore;
                    // The Integer count is widened to long. Each map key becomes the name recorded
                    // with the drop.
                    metricsStore.recordDroppedEvent((long) ((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void onEvent(String str) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 3:
                ((MenuController) first).populateMenu((FragmentManagerHolder) second);
                return;
            default:
                ((DrawerMenuController) first).buildMenu((FragmentManagerHolder) second);
                return;
        }
    }

    @Override
    public void handleMenuAction(MenuAction action) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1: {
                NoteListFragment noteListFragment = (NoteListFragment) first;
                DNote note = (DNote) second;
                WorkerCallback workerCallback = noteListFragment.workerCallback;
                AnalyticsLogger analytics = noteListFragment.analyticsLogger;
                // Nothing happens when h() returns null.
                if (noteListFragment.h() != null) {
                    // Every single-note action except the shortcut path for a non-standalone
                    // fragment logs its analytics event before acting.
                    switch (action.id) {
                        case 10:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_un_favorite");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).toggleFavourite();
                            return;
                        case 20:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_un_lock");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).toggleLocked();
                            return;
                        case 30:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_un_archive");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).toggleArchived();
                            return;
                        case 40:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_categorize_as");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).showEditDialog(noteListFragment.categories, null);
                            return;
                        case 50:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_pin_as_notification");
                            CompatUtils.requestNotificationPermission(noteListFragment, new DispatchAction(noteListFragment, note, (byte) 1));
                            return;
                        case 60: {
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_make_a_copy");
                            FragmentManagerHolder activity = noteListFragment.Q();
                            NoteSyncHelper helper = new NoteSyncHelper(activity, Collections.singletonList(note));
                            AppLog completion = new AppLog((byte) 10);
                            // The copies are built from the notes held by the helper and are saved
                            // through runAsync with a completion of kind 10.
                            ArrayList copies = w10.e((ArrayList) helper.third).c(new AppLog((byte) 8)).i();
                            ObjectUtils.runAsync(activity, new RequestContext(helper, copies, completion, (byte) 10));
                            return;
                        }
                        case 70: {
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_share");
                            FragmentManagerHolder activity = noteListFragment.Q();
                            NoteSyncHelper helper = new NoteSyncHelper(activity, Collections.singletonList(note));
                            Logger2.trace();
                            // The share chooser opens only when the helper holds at least one
                            // note.
                            if (!((ArrayList) helper.third).isEmpty()) {
                                activity.startActivity(Intent.createChooser(ArrayUtils.createShareIntent((ArrayList) helper.third), activity.getResources().getString(R.string.nav_share)));
                            }
                            return;
                        }
                        case 90:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_copy_content");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).copyToClipboard(noteListFragment.Q().findViewById(NPFog.d(2142628767)));
                            return;
                        case 100:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_text_size");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).showTextSizeDialog(null);
                            return;
                        case 110:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_delete_to_trash");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).moveToTrash();
                            return;
                        case 111:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_restore_from_trash");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).restoreFromTrash();
                            return;
                        case 112:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_delete_forever");
                            new NoteSyncHelper(noteListFragment.Q(), Collections.singletonList(note)).showDeleteForeverDialog(noteListFragment.standalone, new AppLog((byte) 4));
                            return;
                        case 120:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_attachment_photo");
                            // fab may be null. It is touched only when present, before the note
                            // opens with the attachment action.
                            FloatingActionButton floatingActionButton = noteListFragment.fab;
                            if (floatingActionButton != null) {
                                floatingActionButton.d(true);
                            }
                            noteListFragment.openWithAction(note, "action_create_photo");
                            return;
                        case 130:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_attachment_voice");
                            FloatingActionButton floatingActionButton2 = noteListFragment.fab;
                            if (floatingActionButton2 != null) {
                                floatingActionButton2.d(true);
                            }
                            noteListFragment.openWithAction(note, "action_create_voice_rec");
                            return;
                        case 140:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_attachment_video");
                            FloatingActionButton floatingActionButton3 = noteListFragment.fab;
                            if (floatingActionButton3 != null) {
                                floatingActionButton3.d(true);
                            }
                            noteListFragment.openWithAction(note, "action_create_video");
                            return;
                        case 150:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_attachment_files");
                            FloatingActionButton floatingActionButton4 = noteListFragment.fab;
                            if (floatingActionButton4 != null) {
                                floatingActionButton4.d(true);
                            }
                            noteListFragment.openWithAction(note, "action_create_file");
                            return;
                        case 160:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_reminder");
                            FloatingActionButton floatingActionButton5 = noteListFragment.fab;
                            if (floatingActionButton5 != null) {
                                floatingActionButton5.d(true);
                            }
                            noteListFragment.openWithAction(note, "action_create_reminder");
                            return;
                        case 170:
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_select_note");
                            // A standalone fragment starts selection itself. Otherwise the request
                            // is posted as a UI event.
                            if (noteListFragment.standalone) {
                                noteListFragment.startSelection(noteListFragment.selectionCallback);
                                return;
                            } else {
                                workerCallback.post(new UiEvent(UiEventType.NOTE_SELECT));
                                return;
                            }
                        case 180:
                            // A fragment that is not standalone posts the pin request and returns
                            // before logging. Only the standalone path logs and pins here.
                            if (!noteListFragment.standalone) {
                                workerCallback.post(new UiEvent(UiEventType.NOTE_PIN_SHORTCUT));
                                return;
                            }
                            analytics.logEvent("dy", "context_menu_note_action", "CMA_pin_shortcut");
                            ShortcutPinHelper shortcutPinHelper = new ShortcutPinHelper(noteListFragment.R());
                            // An IllegalStateException from pinning is turned into an error toast.
                            // The original exception is logged in every case.
                            try {
                                shortcutPinHelper.pinShortcut(note);
                                return;
                            } catch (IllegalStateException e) {
                                Context context = noteListFragment.R();
                                String message = noteListFragment.r(R.string.error);
                                Toast toast = ToastFactory.create(context, message, DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                                        context.getColor(NPFog.d(2142890615)),
                                        context.getColor(NPFog.d(2142890648)), 1, true, true);
                                String failureMessage = StringConcat.concat("Could not show error toast with message '", message, "'");
                                // If showing the toast throws, that failure is logged separately
                                // and the pin error is still logged after it.
                                try {
                                    toast.show();
                                } catch (Exception showError) {
                                    Logger2.error("ToastManager", failureMessage, showError);
                                }
                                Logger2.error("dy", "Could not add pin shortcut note", e);
                                return;
                            }
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
            default: {
                NoteSelectionFragment noteSelectionFragment = (NoteSelectionFragment) first;
                List<DNote> list = (List) second;
                // Nothing happens when h() returns null.
                if (noteSelectionFragment.h() != null) {
                    FragmentManagerHolder activity = noteSelectionFragment.Q();
                    NoteSyncHelper noteSyncHelper = new NoteSyncHelper(activity, list);
                    // Actions that finish at once leave selection mode straight away. Actions that
                    // open a dialog or a permission request (40, 50, 80, 110) pass a callback
                    // instead and leave selection mode open.
                    switch (action.id) {
                        case 10:
                            noteSyncHelper.toggleFavourite();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 20:
                            noteSyncHelper.toggleLocked();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 30:
                            noteSyncHelper.toggleArchived();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 40:
                            noteSyncHelper.showEditDialog(noteSelectionFragment.categories, new SelectionCallback(noteSelectionFragment, (byte) 0));
                            return;
                        case 50:
                            CompatUtils.requestNotificationPermission(noteSelectionFragment, new DispatchAction(noteSelectionFragment, noteSyncHelper, (byte) 2));
                            return;
                        case 60: {
                            AppLog completion = new AppLog((byte) 10);
                            ArrayList copies = w10.e((ArrayList) noteSyncHelper.third).c(new AppLog((byte) 8)).i();
                            ObjectUtils.runAsync(activity, new RequestContext(noteSyncHelper, copies, completion, (byte) 10));
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        }
                        case 70:
                            Logger2.trace();
                            if (!((ArrayList) noteSyncHelper.third).isEmpty()) {
                                activity.startActivity(Intent.createChooser(ArrayUtils.createShareIntent((ArrayList) noteSyncHelper.third), activity.getResources().getString(R.string.nav_share)));
                            }
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 80:
                            noteSyncHelper.showTextSizeDialog(new SelectionCallback(noteSelectionFragment, (byte) 2));
                            return;
                        case 90:
                            noteSyncHelper.moveToTrash();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 100:
                            noteSyncHelper.restoreFromTrash();
                            noteSelectionFragment.exitSelectionMode();
                            return;
                        case 110:
                            noteSyncHelper.showDeleteForeverDialog(noteSelectionFragment.standalone, new SelectionCallback(noteSelectionFragment, (byte) 1));
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public Object create(ReportCoordinator container) {
        byte kind = this.kind;
        Object second = this.second;
        String first = (String) this.first;
        switch (kind) {
            case 0: {
                ComponentDefinition component = (ComponentDefinition) second;
                try {
                    // The section is ended in finally, so an exception from the factory still
                    // closes it.
                    Trace.beginSection(first);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                kf0 extractor = (kf0) second;
                Context context = (Context) container.get(Context.class);
                // Every path that finds nothing keeps this initial value.
                String value = "";
                // Case 8 gives the target SDK and case 9 the minimum SDK. Case 10 gives a device
                // type. Any other value gives the installer package, passed through
                // FirebaseCommonRegistrar.a.
                switch (extractor.m) {
                    case 8: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 9: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 10:
                        // The checks run in order, and the first feature found wins. A device
                        // reporting both television and watch is recorded as tv.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        // getInstallerPackageName returns null when no installer is recorded. In
                        // that case value keeps its initial value.
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                    }
                }
                return new VersionEntry(first, value);
            }
        }
    }

    @Override
    public void onChanged(int i) {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 8:
                NoteWidgetConfigureActivity noteWidgetConfigureActivity = (NoteWidgetConfigureActivity) second;
                String str = (String) first;
                noteWidgetConfigureActivity.prefs.editor.putInt(str, i).apply();
                ArrayUtils.updateWidgets(noteWidgetConfigureActivity);
                return;
            default:
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) second;
                String str2 = (String) first;
                Logger2.trace();
                Logger2.trace();
                settingsFragment.prefs.editor.putInt(str2, i).apply();
                settingsFragment.updateSummaries();
                // Widgets are refreshed only for these two keys. Other settings change only the
                // stored value and the summaries.
                if (str2.equals("settings_widget_background_opacity_1") || str2.equals("settings_widget_text_size")) {
                    ArrayUtils.updateWidgets(settingsFragment.R());
                    return;
                }
                return;
        }
    }

    @Override
    public void onCancel() {
        Animator animator = (Animator) this.first;
        FragmentOperation operation = (FragmentOperation) this.second;
        // The animator is ended before logging, so a cancel still leaves it finished.
        animator.end();
        if (androidx.fragment.app.d.H(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }
}
