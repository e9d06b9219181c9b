package unnamed;

/**
 * One row of a bottom sheet list; kind 1 is a plain text row (a header sub list item).
 */
public final class SheetItem {
    public final String text;
    public final byte kind;

    public SheetItem(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }
}
