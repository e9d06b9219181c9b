package unnamed;

/**
 * The database text to store in the Drive file auto_sync.txt, and that file's id when it exists.
 */
public final class SyncVersion {
    public final String fileId;
    public final String contents;

    public SyncVersion(String fileId, String contents) {
        this.fileId = fileId;
        this.contents = contents;
    }
}
