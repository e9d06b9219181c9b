/*
 * A job whose await returns the finished value without blocking. A failed job's cause is rethrown
 * as-is, even if checked. A job that is still incomplete logs a debug note and yields null.
 */
package unnamed;

public class DeferredResult extends AbstractJob implements Awaitable {
    public DeferredResult(Combinator combinator, boolean active) {
        super(combinator, active);
    }

    @Override
    public final Object await() {
        Object state = getState();
        if (!(state instanceof IncompleteState)) {
            if (state instanceof FailedState) {
                throw sneakyThrow(((FailedState) state).cause);
            }
            return CompatUtils.unwrapValue(state);
        }
        Logger2.debug("This job has not completed yet");
        return null;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
