package unnamed;

/**
 * Marker values of the coroutine and lazy machinery. UNINITIALIZED is the value a SynchronizedLazy
 * holds until its factory has run.
 */
public final class CoroutineExceptionKey {
    public static final CoroutineExceptionKey UNINITIALIZED = new CoroutineExceptionKey();

    public CoroutineExceptionKey() {
    }
}
