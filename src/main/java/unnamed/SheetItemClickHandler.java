package unnamed;

/**
 * A chosen item of an editor sheet goes to the callback as a ChecklistOptionRequest of its id.
 */
public final class SheetItemClickHandler implements SheetItemListener {
    public final Transformer callback;
    public final byte kind;

    public SheetItemClickHandler(Transformer callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onBottomSheetItemSelected(SheetMenuItem item) {
        callback.transform(new ChecklistOptionRequest(item.itemId));
    }
}
