package unnamed;

import com.jalbevio.dnotes.db.JsonBackupImporter;

/**
 * What the backup screen's exporter works with: the zip writer (backupTask), the file helper and
 * the JSON backup writer.
 */
public final class RequestContext {
    public final NoteBackupTask backupTask;
    public final NoteQueryBuilder queryBuilder;
    public final JsonBackupImporter importer;

    public RequestContext(NoteBackupTask backupTask, NoteQueryBuilder queryBuilder, JsonBackupImporter importer) {
        this.backupTask = backupTask;
        this.queryBuilder = queryBuilder;
        this.importer = importer;
    }
}
