package unnamed;

/**
 * Starts an IterableStream over items.
 */
public final class LiteStream {
    private LiteStream() {
    }

    public static IterableStream of(Iterable items) {
        return IterableStream.of(items);
    }
}
