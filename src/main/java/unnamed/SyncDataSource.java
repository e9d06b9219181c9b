/*
 * Holds the dependencies of an auto-sync run in final fields set once by the constructor;
 * SyncMasterManager.sync reads only backupImporter from it.
 */
package unnamed;

import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.db.JsonBackupImporter;

/**
 * What an auto-sync reads and merges: the JSON backup importer and the stores of the database.
 */
public final class SyncDataSource {
    public final DNApplication application;
    /**
     * Passed with the Drive helper to DriveUploader when sync builds its SyncTask.
     */
    public final JsonBackupImporter backupImporter;
    public final NoteStore noteStore;
    public final CategoryStore categoryStore;
    public final ValueHolder databaseHolder;
    public final AppSettings settings;

    /**
     * Stores each argument as given, with no null checks.
     */
    public SyncDataSource(DNApplication application, JsonBackupImporter backupImporter, NoteStore noteStore,
            CategoryStore categoryStore, ValueHolder databaseHolder, AppSettings settings) {
        this.application = application;
        this.backupImporter = backupImporter;
        this.noteStore = noteStore;
        this.categoryStore = categoryStore;
        this.databaseHolder = databaseHolder;
        this.settings = settings;
    }
}
