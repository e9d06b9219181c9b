package unnamed;

/**
 * Argument checks that throw.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Kotlin's require: throws IllegalArgumentException with the message.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
