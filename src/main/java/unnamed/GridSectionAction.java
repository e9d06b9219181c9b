package unnamed;

/**
 * A click (kind 0) or long click (kind 1) on a cell of the attachment grid, passed on to the
 * grid holder's callbacks with the cell's IndexedElement.
 */
public final class GridSectionAction implements ItemAction {
    public final GridSectionHolder holder;
    public final byte kind;

    public GridSectionAction(GridSectionHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void invoke(Object value) {
        ItemAction callback = kind == 0 ? holder.headerCallback : holder.footerCallback;
        if (callback != null) {
            callback.invoke(value);
        }
    }
}
