package unnamed;

/**
 * A divider between sheet items (list sheets only).
 */
public final class DividerItem extends SheetSpecItem {
    public static final DividerItem INSTANCE = new DividerItem();

    private DividerItem() {
        super(0);
    }
}
