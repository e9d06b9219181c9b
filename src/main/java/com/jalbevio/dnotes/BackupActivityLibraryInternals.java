/*
 * Three independent routines around auto sync. recoveryIntent turns a sync failure into an Intent
 * the user can act on, or null. removeStickyEvent drops a SyncEvent from the dispatcher's sticky
 * store only while it is still the stored one. scheduleAutoSync reads the metered-connection
 * preference and builds an hourly periodic AutoSyncWorker request with network constraints and a
 * one-hour initial delay. It then hands the enqueue to the work manager's serial executor.
 */
package com.jalbevio.dnotes;

// Library internals that were inlined into BackupActivity.handleAutoSyncCompletedEvent:
// UserRecoverableAuthException.getIntent() (play-services-auth) and EventBus.removeStickyEvent()
// (greenrobot EventBus). BackupActivity now calls those public methods; the inlined bodies are
// kept here, unchanged, out of the build (see the README's list of files left out of the build and the pom's excludes).
public final class BackupActivityLibraryInternals {

    public final Intent recoveryIntent(Throwable syncError) {
                        // The cast requires syncError to be a UserRecoverableAuthIOException; any
                        // other throwable ends in a ClassCastException before anything is logged.
                        final UserRecoverableAuthException authException = ((UserRecoverableAuthIOException)syncError).b_3();
                        final Intent recoveryIntent = authException.m;
                        Intent intent;
                        // Without a stored recovery intent the result is always null; the
                        // exception's kind, taken as an ordinal, only picks which warning or error
                        // is logged, and other kinds log nothing.
                        if (recoveryIntent == null) {
                            final int type = Strings.ordinal(authException.n);
                            if (type != 0) {
                                if (type != 1) {
                                    if (type == 2) {
                                        Log.e("Auth", "this instantiation of UserRecoverableAuthException doesn't support an Intent.");
                                    }
                                }
                                else {
                                    Log.e("Auth", "This shouldn't happen. Gms API throwing this exception should support the recovery Intent.");
                                }
                            }
                            else {
                                Log.w("Auth", "Make sure that an intent was provided to class instantiation.");
                            }
                            intent = null;
                        }
                        else {
                            // A copy of the stored intent is returned, so a caller that adds
                            // extras or flags leaves the exception's own intent untouched.
                            intent = new Intent(recoveryIntent);
                        }
        return intent;
    }

    public final void removeStickyEvent(SyncEvent syncEvent) {
        final EventDispatcher eventDispatcher = this.eventDispatcher;
        final ConcurrentHashMap stickyEvents = eventDispatcher.stickyEvents;
        // Locking the sticky map makes the compare and the remove one step, so a different
        // SyncEvent made sticky in between is not removed; an equal event is required, not merely
        // one of the same class.
        synchronized (stickyEvents) {
            if (syncEvent.equals(eventDispatcher.stickyEvents.get(SyncEvent.class))) {
                eventDispatcher.stickyEvents.remove(SyncEvent.class);
            }
        }
    }

    /**
     * UserConfigTableHelper.scheduleAutoSync's inlined WorkManager request build and enqueue
     * (WorkManager internals); it now enqueues through WorkManager's public API.
     */
    public static void scheduleAutoSync(AppComponent appComponent, AppSettings appSettings) {
        SyncScheduler syncScheduler = appComponent.syncScheduler();
        AppSettings appSettings = appComponent.appSettings();

        // An unset preference reads as false.
        final boolean autoSyncMeteredPrefEnabled =
                appSettings.preferences.getBoolean("settings_auto_sync_metered_connection", false);

        WorkRequestBuilder builder = new WorkRequestBuilder(AutoSyncWorker.class, (byte) 1);
        WorkDefinition workDefinition = builder.workDefinition;
        // Repeat every hour with a flex period of at least five minutes
        workDefinition.intervalDuration = 3600000L;
        // 3,600,000 ms is one hour and 300,000 ms is five minutes.
        workDefinition.flexDuration = RangeUtils.clamp(3600000L, 300000L, 3600000L);
        builder.tags.add("AutoSyncWorker-Periodic");
        // Left empty, so the constraints carry no content URI triggers.
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        // The network type depends on whether metered connections are allowed
        int networkType = !autoSyncMeteredPrefEnabled ? 3 : 2;
        Set triggers = CollectionHelper.toSet(contentUriTriggers);
        WorkConstraints constraints = new WorkConstraints(
                networkType, false, false, false, false, -1L, -1L, triggers);
        builder.workDefinition.constraints = constraints;
        // With a 3,600,000 ms initial delay the first run comes an hour after scheduling rather
        // than at once.
        WorkRequestBuilder delayedBuilder = builder.self();
        delayedBuilder.workDefinition.initialDelay = 3600000L;
        // The delay added to the current time must fit in a long; only when it would overflow does
        // control skip the enqueue and reach the message below.
        if (Long.MAX_VALUE - System.currentTimeMillis() > delayedBuilder.workDefinition.initialDelay) {
            PeriodicRequest request = (PeriodicRequest) delayedBuilder.build();
            WorkManagerService workManager = (WorkManagerService) syncScheduler.workManagerHolder.instance;
            WorkOperation operation = new WorkOperation((byte) 1);
            // The enqueue is queued on the task executor's serial executor rather than run on the
            // calling thread.
            WorkEnqueuer enqueuer = new WorkEnqueuer(request, workManager, operation);
            ((BackgroundExecutor) workManager.taskExecutor.serialExecutor)
                    .execute(new EnqueueRunnable(workManager, operation, enqueuer, request, (byte) 2));
            return;
        }
        p31.k("The given initial delay is too large and will cause an overflow!");
    }
}
