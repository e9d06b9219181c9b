package com.jalbevio.dnotes.model;

import com.jalbevio.dnotes.util.backup.BackupTags;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A file found by the import screen's storage scan: the file, the folder shown for it, its tags
 * (BackupTags.BACKUP_TAG for the app's backup texts and database), what lies beside a backup text
 * and its size text.
 */
public final class BackupFileItem {
    private final File file;
    private final String path;
    private final Set<String> tags = new HashSet<>();
    private boolean autoBackupFileExists;
    private boolean filesFolderExists;
    private String sizeText;

    public BackupFileItem(File file, String path) {
        this.file = file;
        this.path = path;
        String name = file.getName();
        if (name.equals("manual_backup.txt") || name.equals("auto_backup.txt") || name.equals("DNotes.db")) {
            this.tags.add(BackupTags.BACKUP_TAG);
        }
    }

    public File getFile() {
        return this.file;
    }

    public String getPath() {
        return this.path;
    }

    public String getFileName() {
        return this.file.getName();
    }

    public long getLastModified() {
        return this.file.lastModified();
    }

    public Set<String> getTags() {
        return this.tags;
    }

    /**
     * Whether the database file lies beside this backup text.
     */
    public void setAutoBackupFileExists(boolean exists) {
        this.autoBackupFileExists = exists;
    }

    public boolean isAutoBackupFileExists() {
        return this.autoBackupFileExists;
    }

    /**
     * Whether the "files" folder (the attachments) lies beside this backup text.
     */
    public void setFilesFolderExists(boolean exists) {
        this.filesFolderExists = exists;
    }

    /**
     * A backup whose attachments sit in a folder beside it: its size is the whole folder's.
     */
    public boolean isDirectoryBased() {
        return this.filesFolderExists;
    }

    public String getSizeText() {
        return this.sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }
}
