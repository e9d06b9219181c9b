package unnamed;

/**
 * The checklist behaviour derived from its style: drag and drop on or off, row and last-row padding, and the row styles (the alignment and anchors it is given are not kept).
 */
public final class ChecklistStyleHolder {
    public final boolean dragAndDropEnabled;
    public final Float itemPadding;
    public final Float lastItemPadding;
    public final AdapterConfig adapterConfig;

    public ChecklistStyleHolder(boolean dragAndDropEnabled, AnchorPosition alignment, int leadingAnchor, int trailingAnchor, Float itemPadding, Float lastItemPadding, AdapterConfig adapterConfig) {
        this.dragAndDropEnabled = dragAndDropEnabled;
        this.itemPadding = itemPadding;
        this.lastItemPadding = lastItemPadding;
        this.adapterConfig = adapterConfig;
    }
}
