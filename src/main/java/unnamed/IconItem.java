package unnamed;

/**
 * A sheet item with an icon and a title.
 */
public final class IconItem extends SheetSpecItem {
    public final ResourceText title;
    public final SheetIcon icon;

    public IconItem(int id, ResourceText title, SheetIcon icon) {
        super(id);
        this.title = title;
        this.icon = icon;
    }
}
