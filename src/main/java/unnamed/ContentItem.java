package unnamed;

/**
 * The text content of a text note. equals and hashCode cover id, text and requestFocus.
 */
public final class ContentItem extends EditorItem {
    public final int id;
    public final FocusState requestFocus;
    public final String text;

    public ContentItem(int id, FocusState requestFocus, String text) {
        this.id = id;
        this.requestFocus = requestFocus;
        this.text = text;
    }

    /**
     * The copy keeps item's id and takes the given text. Bit 4 of the mask keeps the current
     * requestFocus instead of newRequestFocus.
     */
    public static ContentItem copy(ContentItem item, String text, PerformSelection newRequestFocus, int mask) {
        FocusState requestFocus = (mask & 4) != 0 ? item.requestFocus : newRequestFocus;
        return new ContentItem(item.id, requestFocus, text);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentItem)) {
            return false;
        }
        ContentItem other = (ContentItem) obj;
        return id == other.id && ObjectUtils.areEqual(text, other.text) && ObjectUtils.areEqual(requestFocus, other.requestFocus);
    }

    @Override
    public final int hashCode() {
        return HashUtils.combine(Integer.hashCode(id) * 31, 31, text) + (requestFocus != null ? requestFocus.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "UIModelEditorContentItem(id=" + id + ", text=" + text + ", requestFocus=" + requestFocus + ")";
    }
}
