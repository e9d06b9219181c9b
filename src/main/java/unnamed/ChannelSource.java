/*
 * Declares a cancellable source that can be awaited, read once completed, or iterated.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ChannelSource extends qn1 {
	Object awaitWith(final du continuation);
	
	public static final hp EMPTY = hp.a;
	
	
	Object getCompleted();
	
	public void cancelWith(final CancellationException ex);
	
	public yl iterator();
}
