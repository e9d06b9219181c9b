package com.jalbevio.dnotes.db;

import android.content.Context;

import unnamed.AppComponentProvider;
import unnamed.UserConfigTableHelper;

/**
 * The next automatic local backup's date (preference auto_backup_date).
 */
public final class BackupDatabase {
    private BackupDatabase() {
    }

    public static boolean updateAutoBackupDate(Context context, long time) {
        return AppComponentProvider.get(context).prefsEditor().editor.putLong("auto_backup_date", time).commit();
    }

    /**
     * Tells the observers of the user config (the backup screen) that a backup date changed.
     */
    public static void onAutoBackupDateUpdated(Context context) {
        UserConfigTableHelper.notifyBackupScheduled(context);
    }
}
