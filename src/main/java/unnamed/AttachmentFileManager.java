package unnamed;

/**
 * The attachment files on disk, as the app's component hands them out.
 */
public final class AttachmentFileManager {
    public final FileStore fileStore;

    public AttachmentFileManager(FileStore fileStore) {
        this.fileStore = fileStore;
    }
}
