package unnamed;

/**
 * The failed value of a Kotlin Result as the Java code handles it: a value that is not an instance
 * of this class is the success value. ResultKt.exceptionOrNull reads the throwable back.
 */
public final class CancelledFailure {
    public final Throwable exception;

    public CancelledFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
