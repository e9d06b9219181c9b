/*
 * Resumes a suspended createFile call on the delegate by storing the result and re-entering
 * createFile with itself.
 */
package unnamed;

/**
 * Continuation for a suspending call to {@link GoogleDriveHelper#createFile}.
 */
public final class DelegatingContinuation extends qy {
	public final GoogleDriveHelper delegate;
	
	public Object result;
	public int label;
	
	public DelegatingContinuation(final GoogleDriveHelper delegate, final qy linkage) {
		super(linkage);
		this.delegate = delegate;
	}
	
	@Override
	public final Object l(final Object result) {
		this.result = result;
		// Setting the sign bit of label tells createFile that this is a resumption.
		this.label |= Integer.MIN_VALUE;
		final Object file = this.delegate.createFile(null, null, this);
		return file == mz.COROUTINE_SUSPENDED ? file : new nk1(file);
	}
}
