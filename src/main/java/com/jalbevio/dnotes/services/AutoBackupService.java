/*
 * Runs the automatic local backup as queued background work, then books the next run. startBackup
 * enqueues the incoming intent. If write-storage permission is granted, onHandleWork exports the
 * database, attachments and settings into the "Auto" directory. It calls scheduleNextBackup
 * afterwards in every case.
 */
package com.jalbevio.dnotes.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.JobIntentService;

import com.jalbevio.dnotes.db.BackupDatabase;
import com.jalbevio.dnotes.db.BackupExporter;
import com.jalbevio.dnotes.db.DatabaseExporter;
import com.jalbevio.dnotes.helpers.JobScheduler;
import com.jalbevio.dnotes.utils.Logger;
import com.jalbevio.dnotes.utils.StorageFiles;

import java.io.File;
import java.util.Calendar;

public class AutoBackupService extends JobIntentService {
    private static final String logTag = AutoBackupService.class.getSimpleName();

    /**
     * The next backup is set six hours from now; for example, work finishing at 14:00 books 20:00.
     * onBackupScheduled runs only if the database accepted that time.
     */
    private static void scheduleNextBackup(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 6);

        boolean isUpdated = BackupDatabase.updateNextBackup(context, calendar.getTimeInMillis());
        if (!isUpdated)
            Logger.w(logTag, "Could not update auto backup date in database");
        else
            BackupDatabase.onBackupScheduled(context);
    }

    public static void startBackup(Context caller, Intent intent) {
        JobScheduler.JobBuilder builder = new JobScheduler.JobBuilder();
        enqueueWork(caller, AutoBackupService.class, JobScheduler.createJob(builder), intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Logger.d(logTag, "onHandleWork()");
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                BackupExporter exporter = new DatabaseExporter(logTag);

                File directory = StorageFiles.getDirectory("Auto");
                // The steps run in order and each failure throws, so a failed database export
                // skips attachments and settings. The catch below logs the failure, and the run
                // still reaches scheduling.
                if (!exporter.exportDatabase(directory, "auto_backup.txt", true))
                    throw new IllegalStateException("Failed to export database");

                if (!exporter.exportAttachments(directory))
                    throw new IllegalStateException("Failed to export attachments");

                if (!exporter.exportSettings(directory))
                    throw new IllegalStateException("Failed to export settings");

                Logger.i(logTag, "Auto backup to local storage completed successfully");
            } catch (Exception e) {
                Logger.e(logTag, "Worker could not complete auto backup", e);
            }
        } else
            Logger.w(logTag, "Permission 'WRITE_EXTERNAL_STORAGE' is required for auto backup service");

        // Runs after success, failure or missing permission alike, so the chain of backups
        // continues.
        scheduleNextBackup(getApplicationContext());
    }
}
