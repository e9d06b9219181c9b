package unnamed;

/**
 * Deletes the attachments (rows and files) of deleted notes.
 */
public final class NoteDeleter {
    private NoteDeleter() {
    }

    /**
     * The attachments the selection matches; their uuids are queued for the cloud copies when
     * deleteFromCloud is set.
     */
    public static void deleteWhere(String where, boolean deleteFromCloud) {
        AttachmentTableHelper.deleteAttachmentsWhere(where, deleteFromCloud);
    }
}
