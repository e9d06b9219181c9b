package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.Arrays;

/**
 * One attachment as the editor shows it: index is its row index (a key of AttachmentListViewModel.attachmentUuids), videoUri the file shown as preview, thumbnail an icon drawn over it, imageUri unused (empty).
 */
public final class AttachmentRow {
    public final int index;
    public final String title;
    public final Uri videoUri;
    public final Drawable thumbnail;
    public final Uri imageUri;

    public AttachmentRow(int index, String title, Uri videoUri, Drawable thumbnail, Uri imageUri) {
        this.index = index;
        this.title = title;
        this.videoUri = videoUri;
        this.thumbnail = thumbnail;
        this.imageUri = imageUri;
    }

    private Object[] values() {
        return new Object[] {index, title, videoUri, thumbnail, imageUri};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof AttachmentRow && Arrays.equals(values(), ((AttachmentRow) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
