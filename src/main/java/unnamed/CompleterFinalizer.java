package unnamed;

/**
 * Holds a tag and the futures behind a completer. If this object gets garbage collected while the future is not done,
 * the future is failed, and unless a result was already set the cancellation future is completed.
 */
public final class CompleterFinalizer {
	
	public Object tag;
	
	public kn completer;
	
	public boolean completed;
	
	public tj1 future;
	
	@Override
	public final void finalize() {
		final kn fCompleter = this.completer;
		if (fCompleter != null) {
			final b1 delegate = fCompleter.n;
			if (!delegate.isDone()) {
				delegate.l(new v(
						"The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, (byte) 2));
			}
		}
		
		if (!this.completed && this.future != null) {
			this.future.k(null);
		}
	}
}
