package unnamed;

/**
 * Which attachments a note card previews (settings_attachment_preview_type 0, 1, other).
 */
public enum AttachmentPreviewType {
    PHOTOS_AND_VIDEOS,
    ALL,
    NONE
}
