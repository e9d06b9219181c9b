package unnamed;

import java.util.Arrays;

/**
 * The checklist behaviour derived from its style: drag and drop on or off, alignment and anchors, row and last-row padding, and the row styles.
 */
public final class ChecklistStyleHolder {
    public final boolean dragAndDropEnabled;
    public final AnchorPosition alignment;
    public final int leadingAnchor;
    public final int trailingAnchor;
    public final Float itemPadding;
    public final Float lastItemPadding;
    public final AdapterConfig adapterConfig;

    public ChecklistStyleHolder(boolean dragAndDropEnabled, AnchorPosition alignment, int leadingAnchor, int trailingAnchor, Float itemPadding, Float lastItemPadding, AdapterConfig adapterConfig) {
        this.dragAndDropEnabled = dragAndDropEnabled;
        this.alignment = alignment;
        this.leadingAnchor = leadingAnchor;
        this.trailingAnchor = trailingAnchor;
        this.itemPadding = itemPadding;
        this.lastItemPadding = lastItemPadding;
        this.adapterConfig = adapterConfig;
    }

    private Object[] values() {
        return new Object[] {dragAndDropEnabled, alignment, leadingAnchor, trailingAnchor, itemPadding, lastItemPadding, adapterConfig};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ChecklistStyleHolder && Arrays.equals(values(), ((ChecklistStyleHolder) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
