package unnamed;

/**
 * Pairs an ItemValue with its integer index; both fields are final.
 */
public final class IndexedValue2 {
    public final int index;
    public final ItemValue value;

    public IndexedValue2(int index, ItemValue value) {
        this.index = index;
        this.value = value;
    }
}
