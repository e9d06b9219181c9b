package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * One attachment in the checklist's attachment grid: element is its row index, uri the file,
 * drawable an icon drawn over the preview (or the preview itself when uri is empty).
 */
public final class IndexedElement {
    public final int element;
    public final String title;
    public final Uri uri;
    public final Drawable drawable;
    public final Uri thumbnailUri;

    public IndexedElement(int element, String title, Uri uri, Drawable drawable, Uri thumbnailUri) {
        this.element = element;
        this.title = title;
        this.uri = uri;
        this.drawable = drawable;
        this.thumbnailUri = thumbnailUri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedElement)) {
            return false;
        }
        IndexedElement other = (IndexedElement) obj;
        return element == other.element && ObjectUtils.areEqual(title, other.title) && ObjectUtils.areEqual(uri, other.uri)
                && drawable == other.drawable && ObjectUtils.areEqual(thumbnailUri, other.thumbnailUri);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(element) * 31 + (title != null ? title.hashCode() : 0);
    }
}
