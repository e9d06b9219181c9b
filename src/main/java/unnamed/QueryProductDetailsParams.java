package unnamed;

/**
 * The restore step of the backup screen: the helper that reads a restored backup folder into the
 * app (see BackupRestoreContinuation.restoreBackup).
 */
public final class QueryProductDetailsParams {
    public final NoteSyncHelper helper;

    public QueryProductDetailsParams(NoteSyncHelper helper) {
        this.helper = helper;
    }
}
