/*
 * Exception handler that declines every throwable: handleThrowable always returns false.
 */
package unnamed;

public final class ThrowableNotHandled extends AbstractExceptionHandler {
    @Override // unnamed.AbstractExceptionHandler
    public final boolean handleThrowable(Throwable th) {
        return false;
    }
}
