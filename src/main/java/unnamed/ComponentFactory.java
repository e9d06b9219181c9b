package unnamed;

/**
 * Throws the exceptions whose message ends with the offending value.
 */
public final class ComponentFactory {
    private ComponentFactory() {
    }

    public static void failIllegalArgumentMessage(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    /**
     * For example ("Unknown reminder type id: ", 9) throws "Unknown reminder type id: 9".
     */
    public static void failIllegalStateIndex(String message, int value) {
        throw new IllegalStateException(message + value);
    }

    /**
     * Throws IllegalStateException(prefix + value + suffix).
     */
    public static void failIllegalStateMessage(Object value, String suffix, String prefix) {
        throw new IllegalStateException(prefix + value + suffix);
    }

    /**
     * Throws NoSuchElementException: an iterator was asked past its end.
     */
    public static void failNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
