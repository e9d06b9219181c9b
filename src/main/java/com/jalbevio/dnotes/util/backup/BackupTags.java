package com.jalbevio.dnotes.util.backup;

/**
 * Tags of the files the import screen lists.
 */
public final class BackupTags {
    /** The app's backup texts (manual_backup.txt, auto_backup.txt) and its database DNotes.db. */
    public static final String BACKUP_TAG = "backup";

    private BackupTags() {
    }
}
