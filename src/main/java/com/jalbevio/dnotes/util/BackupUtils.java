package com.jalbevio.dnotes.util;

import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * Where local backups live on external storage, and their sizes.
 */
public final class BackupUtils {
    private BackupUtils() {
    }

    /**
     * The database file a backup folder may hold beside its backup text.
     */
    public static String getDatabaseFileName() {
        return "DNotes.db";
    }

    /**
     * Bytes of every file under the folder.
     */
    public static long getFolderSize(File folder) {
        return FileUtils.sizeOfDirectory(folder);
    }

    /**
     * The backup folder of this name ("Auto" for the automatic backup) under D Notes/Backups on
     * external storage, created when missing.
     */
    public static File getBackupFolder(String name) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), "D Notes/Backups"), name);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Cannot create backup folder " + folder);
        }
        return folder;
    }
}
