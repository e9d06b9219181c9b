package unnamed;

/**
 * Three objects kept together; kind 2 is the About screen's developer card (first = developer row,
 * second = GitHub row, third = LinkedIn row).
 */
public final class ThemedAttributes {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public ThemedAttributes(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
