/*
 * Runs one Google Drive sync for each queued job and then sets when the next one should run.
 * onHandleWork builds a drive manager whose callback, once connected, runs a SyncTask with fresh
 * upload, download and merge operations and reports to SyncResultCallback. On success, the last
 * sync date is stored, a SyncManager runs with that same timestamp, the next sync is set an hour
 * out and the failed-attempt count is cleared. A sign-in exception, a failed connection and a
 * failed sync all go through one handler, which posts a failure event and then reschedules or
 * clears the auto sync date.
 */
package com.jalbevio.dnotes.sync

import ae.EventBus
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import b3.SyncEvent
import com.jalbevio.dnotes.db.AutoSyncDatabase
import com.jalbevio.dnotes.db.JsonHelper
import com.jalbevio.dnotes.db.JsonHelperImpl
import com.jalbevio.dnotes.db.LocalDatabase
import e3.JobIdHelper
import i3.SyncManager
import j2.PrefsSyncDateEditor
import j2.SyncDateKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m3.DownloadOperation
import m3.DriveOperation
import m3.GoogleDriveManager
import m3.GoogleDriveManagerImpl
import m3.MergeOperation
import m3.SyncTask
import m3.UploadOperation
import n3.Logger
import n3.ResultCallback
import r3.Prefs
import y2.ConnectivityCheckerImpl
import y2.SyncHelper
import y2.SyncHelperImpl
import java.util.Calendar

private const val TAG = "AutoSyncService"

class AutoSyncService : JobIntentService() {

    /**
     * Lazy because baseContext is only usable once the service is attached, so building prefs
     * waits until the first real use.
     */
    private val prefs by lazy { Prefs.getInstance(baseContext) }

    /**
     * Held as a Lazy and read through resolveSyncHelper, so at most one helper is built per
     * service instance.
     */
    private val syncHelper = lazy { SyncHelperImpl(baseContext, prefs) }

    /**
     * Each read recomputes from the current clock, giving an absolute epoch time 30 minutes
     * (1,800,000 ms) after that read.
     */
    private val shortRetryMillis: Long
        get() = System.currentTimeMillis() + 1000 * 60 * 30

    private val retryMillis: Long
        get() = System.currentTimeMillis() + 1000 * 60 * 30

    /**
     * One hour ahead, used only after a successful sync.
     */
    private val longRetryMillis: Long
        get() = System.currentTimeMillis() + 1000 * 60 * 60

    /**
     * Assigned before connect is called, and the operation factories read it only when invoked, so
     * they must not run before this assignment.
     */
    private lateinit var googleDriveManager: GoogleDriveManager

    private fun createConnectionCallback(
        context: Context,
        jsonHelper: JsonHelper,
        uploadOperation: () -> DriveOperation.Upload,
        downloadOperation: () -> DriveOperation.Download,
        mergeOperation: () -> DriveOperation.Merge
    ): GoogleDriveManager.Callback {
        // The service is passed in so the nested callbacks can reach prefs, the retry times and
        // the failure handler.
        return DriveConnectionCallback(context, jsonHelper, uploadOperation, downloadOperation, mergeOperation, this)
    }

    private fun resolveSyncHelper(): SyncHelper {
        return syncHelper.value
    }

    private fun resetAutoSyncDateAndBroadcastFailureEvent(context: Context, throwable: Throwable) {
        Logger.info(TAG, "Resetting auto sync alarm in database")
        // This work runs on an IO coroutine, so the method returns and the failure event below is
        // posted before any rescheduling has finished.
        GlobalScope.launch(Dispatchers.IO) {
            val connectivityChecker = ConnectivityCheckerImpl(baseContext)
            if (!connectivityChecker.isOnline()) {
                Logger.info(TAG, "Could not start auto sync service as an active internet connection is required")
                // While offline, a retry is set 30 minutes out and the failure is not counted.
                scheduleAlarm(baseContext, retryMillis)
            } else {
                val failedAttempts = resolveSyncHelper().failedAttemptCount
                Logger.warning(TAG,
                    "Number of previous failed auto sync attempts '${failedAttempts}'" +
                            " with a maximum of '25'")
                // Example: a stored count of 24 becomes 25 with a retry in 30 minutes; the next
                // failure reads 25, sets the date to 0 and schedules nothing.
                if (failedAttempts >= 25) {
                    // Failed attempt count reached the max. Just clear the auto sync date in the database.
                    AutoSyncDatabase.setAutoSyncDate(context, 0)
                } else {
                    // Stored under the same key that onSuccess removes after a good sync.
                    prefs.putInt("backup_google_drive_auto_failed_attempts", failedAttempts + 1)
                    scheduleAlarm(context, shortRetryMillis)
                }
            }
        }
        EventBus.getDefault().post(SyncEvent(throwable = throwable))
    }

    override fun onHandleWork(intent: Intent) {
        val context = baseContext
        // The lambdas capture the property, not its current value, so they see the manager
        // assigned here.
        googleDriveManager = GoogleDriveManagerImpl(context,
            createConnectionCallback(
                baseContext,
                JsonHelperImpl(),
                { UploadOperation(googleDriveManager, true) },
                { DownloadOperation(googleDriveManager) },
                { MergeOperation(googleDriveManager) })
        )
        // Only exceptions thrown directly by connect are caught here; later failures arrive
        // through onConnectionFailed or SyncResultCallback.onFailure.
        try {
            googleDriveManager.connect()
        } catch (e: Exception) {
            Logger.error(TAG, "Could not sign into google drive", e)
            resetAutoSyncDateAndBroadcastFailureEvent(baseContext, e)
        }
    }

    companion object AlarmScheduler {
        // Stores the next auto sync date and notifies about the new schedule
        private fun scheduleAlarm(context: Context, triggerTime: Long) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = triggerTime
            // If the write fails, only a warning is logged and no listener is notified.
            val updated = AutoSyncDatabase.setAutoSyncDate(context, calendar.timeInMillis)
            if (updated) {
                AutoSyncDatabase.notifyAutoSyncScheduled(context)
            } else {
                Logger.warning(TAG, "Could not update auto sync date in database")
            }
        }

        fun enqueue(context: Context, intent: Intent) {
            // Every call uses the id for the AutoSyncJob kind, under which JobIntentService queues
            // the work.
            val jobId = JobIdHelper.getJobId(JobIdHelper.AutoSyncJob())
            enqueueWork(context, AutoSyncService::class.java, jobId, intent)
        }
    }

    private class DriveConnectionCallback(
        private val context: Context,
        private val jsonHelper: JsonHelper,
        private val uploadOperation: () -> DriveOperation.Upload,
        private val downloadOperation: () -> DriveOperation.Download,
        private val mergeOperation: () -> DriveOperation.Merge,
        private val service: AutoSyncService
    ) : GoogleDriveManager.Callback {

        override fun onConnected() {
            Logger.debug(TAG, "Connected to google drive client")
            // Each connection gets new operation instances from the factories, all sharing the one
            // drive manager.
            SyncTask(
                context,
                jsonHelper,
                uploadOperation.invoke(),
                downloadOperation.invoke(),
                mergeOperation.invoke()).execute(SyncResultCallback(service, context))
        }

        override fun onConnectionFailed() {
            Logger.warning(TAG, "Could not sign into google drive client")
            service.resetAutoSyncDateAndBroadcastFailureEvent(
                context,
                IllegalStateException("Could not sign into google drive client")
            )
        }

        private class SyncResultCallback(
            private val service: AutoSyncService,
            private val context: Context
        ) : ResultCallback<DriveOperation.Merge.Result> {
            override fun onFailure(throwable: Throwable) {
                Logger.error(TAG, "Could not sync data with google drive", throwable)
                service.resetAutoSyncDateAndBroadcastFailureEvent(context, throwable)
            }

            override fun onSuccess(response: DriveOperation.Merge.Result) {
                Logger.debug(TAG, "Data successfully sync'ed with google drive")

                // Update last sync date
                val prefs = service.prefs
                val syncDateEditor = PrefsSyncDateEditor(prefs)
                val now = System.currentTimeMillis()
                // The same timestamp is passed to SyncManager below, so the stored date and that
                // run agree.
                syncDateEditor.put(SyncDateKey(), now)

                val prefs1 = service.prefs
                val syncHelper = SyncHelperImpl(context, service.prefs)
                val localDatabase = LocalDatabase(context)
                SyncManager(context, prefs1, syncHelper, localDatabase, now).run()
                // Marking success comes before the one-hour reschedule, and the attempt count is
                // cleared only after both.
                AutoSyncDatabase.markSyncSucceeded(context)
                AlarmScheduler.scheduleAlarm(context, service.longRetryMillis)

                // Reset failed attempt count
                service.prefs.remove("backup_google_drive_auto_failed_attempts")
                EventBus.getDefault().post(SyncEvent(response))
            }
        }
    }
}
