package unnamed;

import android.content.ContentResolver;

import java.io.File;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The backup screen's restore coordinator: where a chosen backup is copied and unzipped
 * (tempDirectory), the zip reader (backupTask), the restore step (exporter) and the dispatcher it
 * runs on. BackupActivity.onCreate sets every field.
 */
public final class SelectionTracker {
    public ContentResolver contentResolver;
    public QueryProductDetailsParams exporter;
    public NoteBackupTask backupTask;
    public CoroutineDispatcher ioDispatcher;
    public File tempDirectory;
}
