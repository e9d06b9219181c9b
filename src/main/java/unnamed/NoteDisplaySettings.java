/*
 * Immutable value holding four integer display settings for notes: two text size offsets and two
 * attachment limits. Two instances are equal exactly when all four fields match, and the hash code
 * is built from the same four fields, so equal objects always hash alike.
 */
package unnamed;

public final class NoteDisplaySettings {
    public final int flexBoxTextSizeOffset;
    public final int maxNumberOfAttachmentPreviewThumbnails;
    public final int maxNumberOfAttachmentsToLoad;
    public final int titleTextSizeOffset;

    /**
     * Parameters run flexBox, title, attachments to load, thumbnails, which is not the order the
     * fields are declared in; all four are plain ints, so swapped arguments compile without
     * complaint.
     */
    public NoteDisplaySettings(int flexBoxTextSizeOffset, int titleTextSizeOffset, int maxNumberOfAttachmentsToLoad, int maxNumberOfAttachmentPreviewThumbnails) {
        this.flexBoxTextSizeOffset = flexBoxTextSizeOffset;
        this.titleTextSizeOffset = titleTextSizeOffset;
        this.maxNumberOfAttachmentsToLoad = maxNumberOfAttachmentsToLoad;
        this.maxNumberOfAttachmentPreviewThumbnails = maxNumberOfAttachmentPreviewThumbnails;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoteDisplaySettings)) {
            return false;
        }
        NoteDisplaySettings noteDisplaySettings = (NoteDisplaySettings) other;
        if (this.flexBoxTextSizeOffset != noteDisplaySettings.flexBoxTextSizeOffset) {
            return false;
        }
        if (this.titleTextSizeOffset != noteDisplaySettings.titleTextSizeOffset) {
            return false;
        }
        if (this.maxNumberOfAttachmentsToLoad != noteDisplaySettings.maxNumberOfAttachmentsToLoad) {
            return false;
        }
        if (this.maxNumberOfAttachmentPreviewThumbnails != noteDisplaySettings.maxNumberOfAttachmentPreviewThumbnails) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.flexBoxTextSizeOffset);
        // Starts from flexBoxTextSizeOffset times 31, passes it through HashUtils.combine with the
        // title offset, then again with the attachments-to-load limit, and finally adds the
        // thumbnail limit; every field that equals compares feeds in.
        return Integer.hashCode(this.maxNumberOfAttachmentPreviewThumbnails) + HashUtils.combine(this.maxNumberOfAttachmentsToLoad, HashUtils.combine(this.titleTextSizeOffset, hashCode * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "UIModelNoteDisplaySettings(flexBoxTextSizeOffset=" + this.flexBoxTextSizeOffset + ", titleTextSizeOffset=" + this.titleTextSizeOffset + ", maxNumberOfAttachmentsToLoad=" + this.maxNumberOfAttachmentsToLoad + ", maxNumberOfAttachmentPreviewThumbnails=" + this.maxNumberOfAttachmentPreviewThumbnails + ")";
    }
}
