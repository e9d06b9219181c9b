/*
 * Runs one automatic notes sync as a WorkManager coroutine job. The init block pulls every
 * collaborator from the app component and assembles the sync manager by setting its fields. doWork
 * then runs the sync on the IO dispatcher and turns its outcome into a WorkManager result. Along
 * the way it records analytics events and publishes a SyncEvent on the bus. getForegroundInfo
 * supplies the low-priority ongoing notification used while the work runs in the foreground.
 */
package com.jalbevio.dnotes.sync

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.db.JsonBackupImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog
import unnamed.AnalyticsTracker
import unnamed.AppComponentProvider
import unnamed.AppLog
import unnamed.CategoryStore
import unnamed.NoteNotifier
import unnamed.NoteStore
import unnamed.Retry
import unnamed.RowMapper
import unnamed.Stopwatch
import unnamed.SyncDataSource
import unnamed.SyncEvent
import unnamed.SyncEventBus
import unnamed.SyncFailure
import unnamed.SyncMasterManager
import unnamed.SyncCompleted
import unnamed.ValueHolder
import unnamed.withErrorMetadata

/**
 * A worker for automatic notes syncing.
 */
class AutoSyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * The repository.
     */
    @JvmField
    val syncRepository: SyncMasterManager

    /**
     * Receives the outcome of each sync.
     */
    @JvmField
    val callback: SyncEventBus

    /**
     * The notification helper.
     */
    @JvmField
    val notificationHelper: NoteNotifier

    /**
     * The analytic event tracker.
     */
    @JvmField
    val analytics: AnalyticsTracker

    /**
     * Everything is resolved from the app component, so the worker can be created from just a
     * Context and WorkerParameters.
     */
    init {
        val component = AppComponentProvider.get(context)
        val application = component.application
        val databaseProvider = component.databaseHelperProvider
        val database = databaseProvider.get()
        val syncApplication = component.application
        val backupImporter = JsonBackupImporter()
        val noteStore = NoteStore(databaseProvider.get(), component.fileManager(), RowMapper(3.toByte()))
        val categoryStore = CategoryStore(databaseProvider.get())
        val databaseHolder = ValueHolder(databaseProvider.get())
        // The data source combines the JSON backup importer, the note and category stores, a
        // holder for the database and the app settings.
        val dataSource = SyncDataSource(
            syncApplication,
            backupImporter,
            noteStore,
            categoryStore,
            databaseHolder,
            component.appSettings()
        )
        val preferences = component.prefsEditor()
        val statePreferences = component.prefsEditor()
        val refreshScheduler = component.refreshScheduler()
        Stopwatch(23.toByte())
        // The manager is built empty and filled by field assignment, so every field must be set
        // here before doWork calls sync() on it.
        val manager = SyncMasterManager()
        manager.application = application
        manager.dataSource = dataSource
        manager.preferences = preferences
        manager.statePreferences = statePreferences
        syncRepository = manager
        callback = component.syncEventBus()
        notificationHelper = component.noteNotifier()
        analytics = AnalyticsTracker(component.analyticsLogger(), 0.toByte())
    }

    override suspend fun doWork(): Result {
        // Tagged with runAttemptCount, so each retried run records its own started event along
        // with its attempt number.
        analytics.track("fe_auto_sync_started", tags, runAttemptCount, emptyMap())

        // The sync runs off the caller's dispatcher, and the when dispatches on the runtime type
        // of its outcome.
        return when (val result = withContext(Dispatchers.IO) { syncRepository.sync() }) {
            is SyncCompleted -> {
                analytics.track("fe_auto_sync_succeeded", tags, runAttemptCount, emptyMap())
                // A success event carries the synced value and no error; the failure branches send
                // the error with their own codes instead.
                callback.publish(SyncEvent(result.value, null, 6))

                Result.Success(Data.EMPTY)
            }
            is SyncFailure -> {
                // Passes false because Result.Failure ends this work request and it will not run
                // again.
                reportFailure(result.error, false)
                AppLog.error("AutoSyncWorker", "Auto sync failed", result.error)
                callback.publish(SyncEvent(null, result.error, 5))
                Result.Failure()
            }
            is Retry -> {
                // Passes true because Result.Retry makes WorkManager reschedule the work, and
                // runAttemptCount grows on the next run.
                reportFailure(result.error, true)
                AppLog.error("AutoSyncWorker", "Auto sync failed with retry", result.error)
                callback.publish(SyncEvent(null, result.error, 1))
                Result.Retry()
            }
            // SyncCompleted, SyncFailure and Retry are the only outcomes (SyncOutcome).
            else -> throw IllegalStateException("Unknown sync outcome $result")
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The channel is created first so that the builder below can post to it by the id
        // "secondary_channel".
        notificationHelper.getChannelHelper().createChannel(notificationHelper.getChannelHelper().buildSecondaryChannel())
        val context = notificationHelper.app
        val builder = NotificationCompat.Builder(context, "secondary_channel")
        builder.setSmallIcon(R.drawable.ic_edit_filled)
        builder.setContentTitle(context.getString(NPFog.d(2142038747)))
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setOngoing(true)
        builder.setColor(context.getColor(NPFog.d(2142890633)))
        val notification = builder.build()
        // Uses notification id 1 and a foreground service type of 0.
        return ForegroundInfo(1, notification, 0)
    }

    /**
     * Reports an auto sync failure.
     *
     * @param error   The error.
     * @param isRetry Whether or not the work will be retried.
     */
    fun reportFailure(error: Throwable, isRetry: Boolean) {
        // Starts with the retry flag; withErrorMetadata then adds the error's details to the same
        // map before it is tracked.
        val properties = mutableMapOf<String, Any>("retry" to isRetry)
        properties.withErrorMetadata(error)
        analytics.track("fe_auto_sync_failed", tags, runAttemptCount, properties)
    }
}
