package unnamed;

/**
 * Pairs a drawer badge with the id of its drawer row; both fields are final.
 */
public final class IndexedValue2 {
    public final long index;
    public final BadgeText value;

    public IndexedValue2(long index, BadgeText value) {
        this.index = index;
        this.value = value;
    }
}
