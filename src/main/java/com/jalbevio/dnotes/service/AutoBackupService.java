/*
 * Runs a local auto backup as queued background work, then schedules the next one. startWork
 * enqueues the intent under an id from JobIdFactory. When write permission is granted,
 * onHandleWork exports the database, then attachments, then settings into the "Auto" backup
 * folder, stops at the first step that fails, and records the backup only after all three succeed.
 * Every permitted run posts a BackupCompletedEvent whose error is null on success. Without
 * permission it only sets a preference flag, and in both cases the next backup date moves six
 * hours ahead.
 */
package com.jalbevio.dnotes.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.jalbevio.dnotes.backup.BackupOptions;
import com.jalbevio.dnotes.backup.BackupTask;
import com.jalbevio.dnotes.backup.DatabaseExporter;
import com.jalbevio.dnotes.backup.Exporter;
import com.jalbevio.dnotes.db.BackupDatabase;
import com.jalbevio.dnotes.event.BackupCompletedEvent;
import com.jalbevio.dnotes.job.JobIdFactory;
import com.jalbevio.dnotes.util.AppLog;
import com.jalbevio.dnotes.util.BackupUtils;
import com.jalbevio.dnotes.util.prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;

public class AutoBackupService
        extends JobIntentService {

    private static final String TAG = AutoBackupService.class.getSimpleName();

    /**
     * Updates the next auto-backup date
     */
    private static void scheduleNextBackup(final Context context) {
        //RESCHEDULE FOR NEXT BACKUP
        final Calendar calendar = Calendar.getInstance();
        // The next run is six hours from now; for example, a run at 09:00 stores the time of 15:00
        // in milliseconds.
        calendar.add(Calendar.HOUR, 6);
        final boolean updated = BackupDatabase.updateAutoBackupDate(context, calendar.getTimeInMillis());
        if (!updated) {
            AppLog.warn(TAG, "Could not update auto backup date in database");
        } else {
            // The follow-up hook runs only when the database reports that the date was stored.
            BackupDatabase.onAutoBackupDateUpdated(context);
        }
    }

    public static void startWork(final Context context, final Intent intent) {
        final JobIdFactory.Builder builder = new JobIdFactory.Builder();
        final int id = JobIdFactory.createId(builder);
        JobIntentService.enqueueWork(context, AutoBackupService.class, id, intent);
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        AppLog.debug(TAG, "onHandleWork()");
        final PreferenceStore preferenceStore = PreferenceStore.getInstance(getApplicationContext());
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            Exception error = null;
            try {
                // Each export returns a boolean; a false result is turned into an
                // IllegalStateException that names the step, so the catch below logs it and the
                // event carries it.
                final Exporter exporter = new DatabaseExporter(TAG);

                final File folder = BackupUtils.getBackupFolder("Auto");
                if (exporter.exportDatabase(folder, "auto_backup.txt", true)) {
                    if (exporter.exportAttachments(folder)) {
                        if (exporter.exportSettings(folder)) {
                            //SUCESS
                            AppLog.info(TAG, "Auto backup to local storage completed successfully");
                            final BackupTask backupTask = new BackupTask(preferenceStore);
                            // Recording the backup happens only here, after database, attachments
                            // and settings have all been exported.
                            backupTask.recordBackup(new BackupOptions(), System.currentTimeMillis());
                        } else {
                            throw new IllegalStateException("Failed to export settings");
                        }
                    } else {
                        throw new IllegalStateException("Failed to export attachments");
                    }
                } else {
                    throw new IllegalStateException("Failed to export database");
                }
            } catch (final Exception ex) {
                error = ex;
                AppLog.error(TAG, "Worker could not complete auto backup", error);
            } finally {
                // Posting in finally means subscribers hear about every permitted run, with the
                // caught exception on failure.
                EventBus.getDefault().post(new BackupCompletedEvent(error));
            }

        } else {
            AppLog.warn(TAG, "Permission 'WRITE_EXTERNAL_STORAGE' is required for auto backup service");
            // No export is attempted and no completion event is posted on this path; only the flag
            // in the preference store records the missing permission.
            preferenceStore.putBoolean("is_write_external_storage_permission_required_for_auto_backup_operation", true);
        }

        // This runs after both branches, so a missing permission or a failed export still pushes
        // the date six hours ahead.
        scheduleNextBackup(getApplicationContext());
    }
}
