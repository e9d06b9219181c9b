/*
 * Writes the three parts of a folder backup: the database as JSON text in a named file, the
 * attachments directory copied into a files subfolder, and the preferences file. Each step returns
 * false on failure and logs IO errors under the constructor's tag.
 */
package com.jalbevio.dnotes.backup;

import com.jalbevio.dnotes.db.JsonBackupImporter;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import unnamed.AppLog;
import unnamed.AttachmentTableHelper;

/**
 * A directory-based local backup: the database as a version 1 JSON text, the attachments in a
 * "files" folder beside it and the default preferences file (the layout the import screen
 * lists).
 */
public final class DatabaseExporter implements Exporter {
    private final String tag;

    public DatabaseExporter(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean exportDatabase(File folder, String fileName, boolean overwrite) {
        File file = new File(folder, fileName);
        // An existing file is left as it is unless overwrite is set, and the step then returns
        // false without writing.
        if (file.exists() && !overwrite) {
            return false;
        }
        return AttachmentTableHelper.writeStringToFile(file, new JsonBackupImporter().exportJson());
    }

    @Override
    public boolean exportAttachments(File folder) {
        File files = new File(folder, "files");
        try {
            // Deleting first leaves only the current attachments in files; copying over an old
            // folder would keep files removed since then.
            FileUtils.deleteDirectory(files);
            File source = AttachmentTableHelper.getAttachmentsDir();
            File temp = new File(source, "temp_backup");
            // The filter skips the temp_backup entry inside the attachments directory.
            FileUtils.copyDirectory(source, files, candidate -> !candidate.equals(temp));
            return true;
        } catch (IOException e) {
            AppLog.error(this.tag, "Could not export attachments", e);
            return false;
        }
    }

    @Override
    public boolean exportSettings(File folder) {
        File preferences = AttachmentTableHelper.getSharedPrefsFile();
        try {
            // A missing preferences file is not an error, and the step still returns true.
            if (preferences.isFile()) {
                FileUtils.copyFileToDirectory(preferences, folder);
            }
            return true;
        } catch (IOException e) {
            AppLog.error(this.tag, "Could not export settings", e);
            return false;
        }
    }
}
