package unnamed;

/**
 * The note table as the auto-sync worker's data source is given it: the database, the attachment
 * file manager and the row mapper.
 */
public final class NoteStore {
    public final Object database;
    public final Object fileManager;
    public final RowMapper rowMapper;

    public NoteStore(Object database, Object fileManager, RowMapper rowMapper) {
        this.database = database;
        this.fileManager = fileManager;
        this.rowMapper = rowMapper;
    }
}
