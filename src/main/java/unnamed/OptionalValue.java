/*
 * Wraps an object that may be absent: of and ofNullable both map null to the shared EMPTY
 * instance, and ifPresent passes the value to the consumer only when one is held.
 */
package unnamed;

/**
 * A value that may be absent (the app's Optional).
 */
public final class OptionalValue {
    public static final OptionalValue EMPTY = new OptionalValue(null);
    public final Object value;

    private OptionalValue(Object value) {
        this.value = value;
    }

    public static OptionalValue of(Object value) {
        return value == null ? EMPTY : new OptionalValue(value);
    }

    public static OptionalValue ofNullable(Object value) {
        return of(value);
    }

    public final void ifPresent(ItemConsumer consumer) {
        // EMPTY holds null, so the consumer is never called with null.
        if (this.value != null) {
            consumer.accept(this.value);
        }
    }
}
