/*
 * Runs one of several unrelated background jobs as a Callable, chosen by the byte given at
 * construction; source and trigger are cast in each branch to the types that job needs. Job 0
 * deletes or sends cached crash reports, job 1 passes a session id to the crash report sender, and
 * job 2 delegates to a crash report handler. Job 3 reads work entries with their tags and progress
 * from the work database, jobs 4 and 5 read stored analytics settings and events for an app, and
 * any other value returns an app instance id only when consent allows it. finalize releases the
 * query held by job 3.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class BackgroundTask implements Callable {

    /**
     * The caller must pair method with a source and trigger of the types its branch casts them to.
     * A mismatch shows up only as a ClassCastException when call runs, not here.
     */
    public BackgroundTask(
            final Object source,
            final Object trigger,
            final byte method
    ) {
        this.method = method;
        this.source = source;
        this.trigger = trigger;
    }

    @Override
    public final Object call() {
        switch (this.method) {
            case 0: {
                // Either deletes the cached crash reports or sends them, depending on the flag
                final CrashSession session = (CrashSession) this.source;
                final CrashReportSender sender = (CrashReportSender) session.sender;
                // Unboxing send throws NullPointerException if trigger is null.
                final Boolean send = (Boolean) this.trigger;
                Object task = null;
                // Delete path: removes the crash files that match the sender's filter, then
                // empties the file store's three directories and completes the report action
                // before returning the result task.
                if (!send) {
                    // Priority 2 is Log.VERBOSE, the level of the Log.v call it guards.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    for (File file : (List<File>) CrashFiles.toList(
                            ((File) sender.crashDirRef.value).listFiles(CrashReportSender.CRASH_FILE_FILTER))) {
                        file.delete();
                    }
                    final CrashFiles files = ((FileStore) sender.fileStoreRef.value).files;
                    FileStore.deleteAll(CrashFiles.toList(((File) files.primaryDir).listFiles()));
                    FileStore.deleteAll(CrashFiles.toList(((File) files.secondaryDir).listFiles()));
                    FileStore.deleteAll(CrashFiles.toList(((File) files.tertiaryDir).listFiles()));
                    sender.reportAction.complete(null);
                    task = TaskResults.of(null);
                } else {
                    // Priority 3 is Log.DEBUG, matching the Log.d call.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    final boolean granted = send;
                    final DataCollectionControl dataCollection = sender.dataCollection;
                    // Completes the data-collection grant source first. It then chains a
                    // TaskContinuation of kind 5 onto the session's reports task, on the sender's
                    // executor, and returns the task that results.
                    if (granted) {
                        ((CompletionSource) dataCollection.grantSource).complete(null);
                        final Executor executor = (Executor) sender.executors.executor;
                        task = ((PendingTask) session.reportsTask).onSuccessTask(
                                executor,
                                new TaskContinuation((byte) 5, this, executor, false)
                        );
                    } else {
                        Diagnostics.invalidState("An invalid data collection token was used.");
                    }
                }
                return task;
            }
            // Handles the session named by trigger, passing Boolean.FALSE as the second argument.
            // It returns null only because Callable must produce a value.
            case 1:
                ((CrashReportSender) this.source).handleSession(
                        (String) this.trigger,
                        Boolean.FALSE
                );
                return null;
            // Returns whatever the handler produces for the given SyncMasterManager.
            case 2:
                return ((CrashReportHandler) this.source)
                        .handle((SyncMasterManager) this.trigger);
            case 3:
                // Job 3 builds one WorkInfoEntry per cursor row in two passes over the same
                // cursor. The first pass collects ids, the tag and progress maps are filled, and
                // the second pass builds the entries.
                final WorkStore store = (WorkStore) this.source;
                final WorkDatabase workDatabase = store.database;
                // c is called before the query, p only after every row has been built, and k in
                // the outer finally, so k runs whether the read succeeds or throws.
                workDatabase.c();
                try {
                    Cursor result = QueryUtils.query(
                            workDatabase,
                            (WorkQuery) this.trigger,
                            true
                    );
                    // The cursor is closed in this inner finally before the outer finally calls k.
                    try {
                        final HashMap<String, ArrayList<String>> tagIdMap =
                                new HashMap<>();
                        final HashMap<String, ArrayList<String>> progressIdMap =
                                new HashMap<>();
                        // First pass: gives each map one empty list per distinct id in column 0,
                        // so fillTags and fillProgress can add to them by key. A repeated id keeps
                        // its existing list.
                        while ( result.moveToNext() ) {

                            final String id = result.getString(0);

                            if (
                                    tagIdMap.get(id) == null
                            ) {
                                tagIdMap.put(
                                        id,
                                        new ArrayList<>()
                                );
                            }

                            final String id_ = result.getString(0);
                            if (
                                    progressIdMap.get(id_) == null
                            ) {
                                progressIdMap.put(
                                        id_,
                                        new ArrayList<>()
                                );
                            }
                        }
                        // Rewinds to before the first row so the second pass sees every row again.
                        result.moveToPosition(-1);
                        store.fillTags(tagIdMap);
                        store.fillProgress(progressIdMap);
                        // Sized by row count, since each row adds exactly one entry.
                        ArrayList<WorkInfoEntry> workSpecs = new ArrayList<>(
                                result.getCount()
                        );
                        while (result.moveToNext()) {
                            String id = null;

                            // A null id column leaves id null. The tag and progress lookups below
                            // still read column 0 themselves.
                            if (!result.isNull(0))
                                id = result.getString(0);

                            // Column layout: 0 id, 1 state, 2 data blob, 3 attempts, 4 period, 5
                            // to 12 constraint fields, 13 to 21 timing, backoff and stop fields.
                            // Integer codes are converted through WorkTypeConverters.
                            final int state = WorkTypeConverters.stateFromInt(result.getInt(1));

                            final UnitValue dat = UnitValue.fromBytes(
                                    !result.isNull(2) ?
                                            result.getBlob(2) :
                                            null
                            );

                            final int attempts = result.getInt(3);
                            final int period = result.getInt(4);
                            final long delay = result.getLong(13);
                            final long interval = result.getLong(14);
                            final long flexInterval = result.getLong(15);
                            final int policy = WorkTypeConverters.backoffPolicyFromInt(
                                    result.getInt(16)
                            );
                            final long backoffDelay = result.getLong(17);
                            final long lastEnqueue = result.getLong(18);
                            final int stopReason = result.getInt(19);
                            final long start = result.getLong(20);
                            final int trigger = result.getInt(21);
                            final int type = WorkTypeConverters.networkTypeFromInt(
                                    result.getInt(5)
                            );
                            // Flag columns hold integers, and any nonzero value reads as true.
                            final boolean charging = result.getInt(6) != 0;
                            final boolean device = result.getInt(7) != 0;
                            final boolean battery = result.getInt(8) != 0;
                            final boolean storage = result.getInt(9) != 0;
                            final long timeout = result.getLong(10);
                            final long request = result.getLong(11);
                            final LinkedHashSet contents = WorkTypeConverters.triggersFromBytes(
                                    !result.isNull(12) ?
                                            result.getBlob(12) :
                                            null
                            );
                            final WorkConstraints constraints = new WorkConstraints(
                                    type,
                                    charging,
                                    device,
                                    battery,
                                    storage,
                                    timeout,
                                    request,
                                    contents
                            );
                            // Falls back to a fresh empty list when the map has no entry for this
                            // id.
                            ArrayList<String> tags = tagIdMap.get(
                                    result.getString(0)
                            );
                            if (
                                    tags == null
                            ) {
                                tags = new ArrayList<>();
                            }

                            ArrayList<String> outputs = progressIdMap.get(
                                    result.getString(0)
                            );
                            if (
                                    outputs == null
                            ) {
                                outputs = new ArrayList<>();
                            }

                            workSpecs.add(
                                    new WorkInfoEntry(
                                            id,
                                            state,
                                            dat,
                                            delay,
                                            interval,
                                            flexInterval,
                                            constraints,
                                            attempts,
                                            policy,
                                            backoffDelay,
                                            lastEnqueue,
                                            stopReason,
                                            period,
                                            start,
                                            trigger,
                                            tags,
                                            outputs
                                    )
                            );
                        }
                        // Reached only after all rows are built. An exception skips it but still
                        // runs both finally blocks.
                        workDatabase.p();
                        return workSpecs;
                    } finally {
                        result.close();
                    }
                } finally {
                    workDatabase.k();
                }
            // Makes sure the store is ready, then loads the settings keyed by the trigger's m
            // field and wraps them in zzaj.
            case 4:
                final AnalyticsStore store2 = ((AnalyticsHolder) this.source).store;
                store2.ensureReady();
                return new zzaj(
                        store2.loadSettings(
                                ((zzo) this.trigger).m
                        )
                );
            // Same readiness step. The events object must then pass requireInitialized before it
            // is queried for the app id held in trigger.
            case 5:
                final AnalyticsStore store3 = ((AnalyticsHolder) this.source).store;
                store3.ensureReady();
                final AnalyticsEvents events = store3.events;
                AnalyticsStore.requireInitialized(events);
                return events.queryForApp((String) this.trigger);
            // Returns the app instance id only when analytics storage consent is granted in two
            // places: the stored settings for the app, and the settings parsed from the trigger's
            // H field. If either check fails, it logs a warning and returns null.
            default:
                final AnalyticsStore analyticsStore = (AnalyticsStore) this.source;
                final zzo appInfo = (zzo) this.trigger;
                final String string = appInfo.m;
                Checks.notEmpty(string);
                final ConsentSettings consent =
                        analyticsStore.getConsent(string);
                final ConsentType consentType =
                        ConsentType.ANALYTICS_STORAGE;
                if (consent.isGranted(consentType)) {
                    final ConsentSettings requestConsent = ConsentSettings.fromString(
                            appInfo.H,
                            100
                    );
                    if (requestConsent.isGranted(consentType)) {
                        return analyticsStore.getApp(appInfo).getAppInstanceId();
                    }
                }
                analyticsStore.logs().warning.log("Analytics storage consent denied. Returning null app instance id");
                return null;
        }
    }

    /**
     * A job 3 task releases the WorkQuery it holds when collected and returns. Every other job
     * goes to super.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        if (this.method == 3) {
            ((WorkQuery) this.trigger).release();
            return;
        }
        super.finalize();
    }

    /**
     * What the job acts on. Its runtime type depends on method.
     */
    public final Object source;
    public final byte method;
    /**
     * Extra input for the job. For job 3 it is the query that is run and later released.
     */
    public final Object trigger;
}
