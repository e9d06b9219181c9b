package unnamed;

/**
 * One item of a SheetSpec: an IconItem, a SwitchItem or the DividerItem. id is what the sheet
 * reports when the item is chosen.
 */
public abstract class SheetSpecItem {
    public final int id;

    protected SheetSpecItem(int id) {
        this.id = id;
    }
}
