/*
 * An immutable row in the editor list holding an id, the title text and a focus request. Equality
 * covers all three fields, and copy builds changed variants.
 */
package unnamed;

public final class EditorTitleItem extends EditorItem {

    public final int id;

    public final String text;

    public final FocusState requestFocus;

    public EditorTitleItem(int id, FocusState requestFocus, String text) {
        this.id = id;
        this.text = text;
        this.requestFocus = requestFocus;
    }

    /**
     * The id always comes from item and the text always comes from the argument; only the focus is
     * chosen by the mask.
     */
    public static EditorTitleItem copy(EditorTitleItem item, String text, PerformSelection newRequestFocus, int mask) {

        int id = item.id;
        // Bit 4 of the mask keeps the current requestFocus
        FocusState requestFocus = (mask & 4) != 0 ? item.requestFocus : newRequestFocus;
        return new EditorTitleItem(id, requestFocus, text);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorTitleItem)) {
            return false;
        }
        EditorTitleItem editorTitleItem = (EditorTitleItem) obj;
        // The int id is compared first; text and focus are then compared through
        // ObjectUtils.areEqual.
        if (this.id != editorTitleItem.id) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.text, editorTitleItem.text)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.requestFocus, editorTitleItem.requestFocus)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null requestFocus contributes 0 to the hash instead of throwing.
        return (this.requestFocus != null ? this.requestFocus.hashCode() : 0) + HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.text);
    }

    @Override
    public final String toString() {
        return "UIModelEditorTitleItem(id=" + this.id + ", text=" + this.text + ", requestFocus=" + this.requestFocus + ")";
    }
}
