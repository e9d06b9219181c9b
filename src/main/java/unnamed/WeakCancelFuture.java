/*
 * Forwards listener registration, completion checks, get and toString to a DelegateFuture built
 * around this instance. Only cancel adds behaviour of its own.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future that holds its completer only through a weak reference and clears the completer's state
 * when it is cancelled.
 */
public final class WeakCancelFuture implements ObservableFuture {
	/**
	 * Because the completer is held weakly, this future does not keep it alive. If the completer
	 * has already been collected, cancel still cancels the delegate but skips the cleanup.
	 */
	public final WeakReference<FutureCompleter> taskRef;
	public final DelegateFuture delegate = new DelegateFuture(this);

	public WeakCancelFuture(FutureCompleter task) {
		this.taskRef = new WeakReference<>(task);
	}

	@Override
	public void addListener(Runnable listener, Executor exec) {
		delegate.addListener(listener, exec);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		FutureCompleter task = taskRef.get();
		// The delegate is cancelled first, and the completer's tag, future and cancellation signal
		// are cleared only if that cancel succeeded. A future that had already completed therefore
		// leaves its completer untouched.
		boolean result = delegate.cancel(mayInterruptIfRunning);
		if (result && task != null) {
			task.tag = null;
			task.future = null;
			task.cancellationFuture.set(null);
		}
		return result;
	}

	@Override
	public boolean isCancelled() {
		// Cancellation is read from the delegate's stored value being a CancelledMarker rather
		// than by calling a delegate method.
		return delegate.value instanceof CancelledMarker;
	}

	@Override
	public boolean isDone() {
		return delegate.isDone();
	}

	@Override
	public Object get() throws InterruptedException {
		return delegate.get();
	}

	@Override
	public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
		return delegate.get(timeout, unit);
	}

	@Override
	public String toString() {
		return delegate.toString();
	}
}
