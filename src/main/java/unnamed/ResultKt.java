package unnamed;

/**
 * Kotlin's Result.exceptionOrNull for the untyped results of the Java code.
 */
public final class ResultKt {
    private ResultKt() {
    }

    /**
     * The throwable of a CancelledFailure, null for any success value.
     */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof CancelledFailure ? ((CancelledFailure) result).exception : null;
    }
}
