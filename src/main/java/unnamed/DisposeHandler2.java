/*
 * Many handlers share one AwaitAllState. Each success decrements its pending count, and only the
 * handler whose decrement reaches zero builds the result list and resumes the continuation. A
 * failure takes a separate path: it tries once to resume with a FailedCompletion. Only the handler
 * whose tryResume wins completes that resume and asks the disposer in its volatile slot to dispose
 * the other handlers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Completion handler that resumes the continuation with all completed values once the
 * last awaited value finishes, or with the exception if one of them fails.
 */
public final class DisposeHandler2 extends CompletionHandler {
    public final AwaitAllState counter;
    public final AwaitContinuation continuation;

    public DisposeHandler2(AwaitAllState counter, AwaitContinuation continuation) {
        this.counter = counter;
        this.continuation = continuation;
    }

    // accessed by name through Unsafe
    private volatile Object _disposer$volatile;
    public static final long DISPOSER_OFFSET;

    static {
        try {
            // The field offset is looked up once, in the static initializer, and every instance
            // reads the field through it.
            DISPOSER_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(DisposeHandler2.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable ex) {
            // The checked exception from the field lookup is thrown unwrapped and fails class
            // initialization.
            throw rethrow(ex);
        }
    }

    /**
     * T is erased, so this throws any Throwable without declaring it; the RuntimeException return
     * type lets callers write "throw rethrow(ex)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    public Disposable disposable;

    @Override
    public Object invoke(Object obj) {
        // A null argument means success, and any other value must be a Throwable.
        handle((Throwable) obj);
        return UnitSingleton.INSTANCE;
    }

    @Override
    public void handle(Throwable e) {
        if (e != null) {
            // something had failed, so let's cancel everything
            ResumeToken token = continuation.tryResume(new FailedCompletion(e, false), null);
            // A null token means the continuation was already resumed, for example by another
            // failing handler, so this handler does nothing more.
            if (token != null) {
                continuation.completeResume(token);
                // Read with volatile semantics at the stored offset; it may still be null if no
                // disposer has been stored yet.
                HandlerDisposer disposerObject = (HandlerDisposer) UnsafeAccess.unsafe.getObjectVolatile(this, DISPOSER_OFFSET);
                if (disposerObject != null) {
                    disposerObject.disposeHandlers();
                }
            }
            return;
        }
        AtomicIntegerFieldUpdater updater = AwaitAllState.pendingUpdater;
        AwaitAllState state = this.counter;
        // The decrement is atomic, so when every awaitable succeeds, exactly one handler observes
        // zero.
        if (updater.decrementAndGet(state) == 0) {
            Awaitable[] deferreds = state.deferreds;
            // Results keep the order of the deferreds array, one getCompleted value per element.
            ArrayList<Object> results = new ArrayList<Object>(deferreds.length);
            int count = deferreds.length;
            int index = 0;

            while (index < count) {
                Awaitable element = deferreds[index];
                ++index;
                Object completed = element.getCompleted();
                results.add(completed);
            }

            continuation.resume(results);
        }
    }
}
