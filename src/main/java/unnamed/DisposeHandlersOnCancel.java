/*
 * Cancellation handler that disposes the handle of each DisposeHandler in its array. It does this
 * whether it is called as a cancel callback or as a function taking the cause, and the cause
 * itself is ignored.
 */
package unnamed;

public final class DisposeHandlersOnCancel extends CancelHandler {
    public final DisposeHandler[] handlers;

    public DisposeHandlersOnCancel(DisposeHandler[] handlers) {
        this.handlers = handlers;
    }

    @Override
    public final void onCancel(Throwable cause) {
        disposeHandlers();
    }

    @Override
    public final Object invoke(Object o) {
        Throwable cause = (Throwable) o;
        disposeHandlers();
        return UnitSingleton.INSTANCE;
    }

    public final void disposeHandlers() {
        for (DisposeHandler handler : this.handlers) {
            Disposable disposable = handler.handle;
            if (disposable != null) {
                disposable.dispose();
            } else {
                // A handler with no handle throws here, so handlers after it in the array are left
                // undisposed.
                ObjectUtils.throwUninitialized("handle");
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + this.handlers + "]";
    }
}
