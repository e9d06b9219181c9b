package unnamed;

/**
 * The result of an auto-sync upload: how many attachments are still waiting to be uploaded.
 */
public final class SyncSuccess {
    public final int pendingUploads;

    public SyncSuccess(int pendingUploads) {
        this.pendingUploads = pendingUploads;
    }

    @Override
    public final String toString() {
        return "SyncSuccess(pendingUploads=" + pendingUploads + ')';
    }
}
