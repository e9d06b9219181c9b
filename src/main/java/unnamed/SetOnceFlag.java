package unnamed;

public final class SetOnceFlag extends FutureBase {
    // Completes with the shared null result if no value is set yet; the argument is ignored.
    public final boolean trySet(Object value) {
        // Only the first caller to replace null wins; later calls return false without completing
        // again.
        if (!FutureBase.ATOMIC_HELPER.compareAndSetValue(this, null, FutureBase.NULL_RESULT)) {
            return false;
        }
        FutureBase.complete(this);
        return true;
    }
}
