package unnamed;

/**
 * A change of note type waiting for the checklist rows (AttachmentListViewModel.contentType).
 */
public enum ContentType {
    NONE,
    SWITCH_CONTENT_TYPE
}
