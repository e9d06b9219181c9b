package unnamed;

import java.io.File;

/**
 * Deletes attachment files.
 */
public final class AttachmentStorage {
    /**
     * True when the file is gone afterwards.
     */
    public boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }

    public boolean deletePath(String path) {
        return deleteFile(new File(path));
    }
}
