/*
 * Wraps the attachment rows as one editor item, with value equality over its type and its row
 * list, so sections built from equal rows compare and hash alike.
 */
package unnamed;

import java.util.Arrays;

/**
 * The note's attachments as one editor item: one AttachmentRow per attachment.
 */
public final class AttachmentSection extends EditorItem {
    public final int type;
    public final java.util.List items;

    public AttachmentSection(int type, java.util.List items) {
        this.type = type;
        this.items = items;
    }

    private Object[] values() {
        return new Object[] {type, items};
    }

    @Override
    public final boolean equals(Object obj) {
        // Arrays.equals compares items through List.equals, element by element, so each
        // AttachmentRow's own equals decides the result.
        return this == obj || (obj instanceof AttachmentSection && Arrays.equals(values(), ((AttachmentSection) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
