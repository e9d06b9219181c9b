/*
 * Records when a local backup finished by storing the caller's time value under the preference key
 * last_backup_date_auto_backup through PreferenceStore.
 */
package com.jalbevio.dnotes.backup;

import com.jalbevio.dnotes.util.prefs.PreferenceStore;

/**
 * Records a finished local backup in the preferences (last_backup_date_auto_backup).
 */
public final class BackupTask {
    private final PreferenceStore preferences;

    public BackupTask(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public void recordBackup(BackupOptions options, long time) {
        this.preferences.putLong("last_backup_date_auto_backup", time);
    }
}
