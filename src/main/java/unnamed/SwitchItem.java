package unnamed;

/**
 * A sheet item that is switched on or off (list sheets only).
 */
public final class SwitchItem extends SheetSpecItem {
    public final ResourceText title;
    public final boolean checked;

    public SwitchItem(int id, ResourceText title, boolean checked) {
        super(id);
        this.title = title;
        this.checked = checked;
    }
}
