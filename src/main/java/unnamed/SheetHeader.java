package unnamed;

/**
 * A submenu title row of a bottom sheet list.
 */
public final class SheetHeader {
    public final String title;

    public SheetHeader(String title, byte kind) {
        this.title = title;
    }
}
