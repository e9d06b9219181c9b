/*
 * Holds a kind byte and two untyped slots that each method casts to the types its role needs.
 * accept passes one event to two sinks in turn. apply builds shortcut info for a note (kind 7) or
 * loads a batch of stored events with their metadata from a database. produce deletes events by id
 * (kind 13) or records dropped-event counts. create runs a component factory inside a trace
 * section (kind 0) or pairs a name with a value read from the context, and onCancel ends an
 * animator and logs it. Slots that do not match the kind make the casts throw ClassCastException.
 */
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

/**
 * Moved out of TaggedDispatcher: its library roles that nothing in the app calls (the datatransport
 * event store's batch load and deletes, Firebase component creation and the user-agent values,
 * the composite event sink, the FragmentManager animator cancel). Not built (listed in
 * the README's list of files left out of the build and the pom's excludes).
 */
final class TaggedDispatcherLibraryInternals {
    /**
     * Picks the role inside apply, produce and create; any value but 7, 13 or 0 falls to that
     * method's default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    TaggedDispatcherLibraryInternals(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * The first sink always gets the event before the second, and an exception from the first
     * keeps the second from getting it.
     */
    @Override
    public void accept(SinkEvent event) {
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
                // Loads up to loadBatchSize events of the context's own priority before any other
                // priority is tried.
                ArrayList events = eventStore.loadEvents(database, eventContext, config.loadBatchSize);
                // Fill the remaining batch with events of the other priorities.
                for (EventPriority priority : EventPriority.values()) {
                    if (priority != eventContext.priority) {
                        // With loadBatchSize 10 and 7 events loaded, remaining is 3, so the next
                        // priority adds at most 3; once the batch is full the loop breaks.
                        int remaining = config.loadBatchSize - events.size();
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
                    }
                }
                // Maps each event id to the set of its metadata name/value pairs.
                HashMap hashMap = new HashMap();
                StringBuilder sb = new StringBuilder();
                // Builds the IN filter from the loaded ids, with a comma between ids but none
                // after the last, so ids 4, 9, 12 give event_id IN (4,9,12).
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
                        // The set for an id is created on that id's first metadata row.
                        if (set == null) {
                            set = new HashSet();
                            hashMap.put(Long.valueOf(eventId), set);
                        }
                        set.add(new MetadataEntry(query.getString(1), query.getString(2)));
                    }
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws.
                    query.close();
                }
                // Events with metadata are replaced in place by a rebuilt copy that carries every
                // pair as auto metadata; the others stay as loaded, so the list keeps its order
                // and size.
                ListIterator<StoredEvent> listIterator = events.listIterator();
                while (listIterator.hasNext()) {
                    StoredEvent next = listIterator.next();
                    long eventId = next.id;
                    if (hashMap.containsKey(Long.valueOf(eventId))) {
                        ReportCoordinator builder = next.event.toBuilder();
                        for (MetadataEntry entry : (Set<MetadataEntry>) hashMap.get(Long.valueOf(eventId))) {
                            builder.putAutoMetadata(entry.name, entry.value);
                        }
                        listIterator.set(new StoredEvent(eventId, next.context, builder.buildCustomEvent()));
                    }
                }
                // Returns the list loadEvents gave, extended and updated in place.
                return events;
            }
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
                // An empty iterable skips the statement, so no DELETE with an empty IN list is
                // run.
                if (events.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(LocalEventStore.toInClause(events));
                    eventStore.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            default:
                // Each entry records its Integer count of dropped events, widened to long, under
                // its String key in the metrics store.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    LocalEventStore metricsStore = (LocalEventStore) coordinator.metricsStore;
                    metricsStore.recordDroppedEvent((long) ((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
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
                    // The trace section named after the component is closed in finally, even when
                    // the factory throws.
                    Trace.beginSection(first);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                kf0 extractor = (kf0) second;
                Context context = (Context) container.get(Context.class);
                // value stays empty when nothing is found: no application info, none of the four
                // device features, or no installer name.
                String value = "";
                switch (extractor.m) {
                    // Cases 8 and 9 give an SDK level as decimal text, so a targetSdkVersion of 34
                    // becomes "34".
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
                    // Features are checked in order and the first present one wins, so a device
                    // reporting both television and watch gives tv.
                    case 10:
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
                    // Any other case looks up the installer of this app's own package.
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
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
    public void onCancel() {
        Animator animator = (Animator) this.first;
        FragmentOperation operation = (FragmentOperation) this.second;
        // end() moves the animator to its final state; the verbose log line is written only when
        // d.H(2) returns true.
        animator.end();
        if (androidx.fragment.app.d.H(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }
}
