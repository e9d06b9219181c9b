package com.jalbevio.dnotes.backup;

import unnamed.PrefsEditor;

/**
 * Records a finished local backup in the preferences (last_backup_date_auto_backup).
 */
public final class BackupTask {
    private final PrefsEditor preferences;

    public BackupTask(PrefsEditor preferences) {
        this.preferences = preferences;
    }

    public void recordBackup(BackupOptions options, long time) {
        this.preferences.editor.putLong("last_backup_date_auto_backup", time).apply();
    }
}
