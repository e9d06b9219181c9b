/*
 * Mutable holder, without methods, for a span list, offsets, counts, direction, an anchor and a
 * visible range.
 */
package unnamed;

import java.util.ArrayList;

public final class SpanState {
	public final ArrayList mSpans = new ArrayList<>();
	public int firstIndex;
	
	public int[] offsets = null;
	public int size = 0;
	
	public int itemCount;
	
	public boolean reversed;
	public ep0 anchor;
	
	public int visibleCount;
	public int start;
	public int end;
	
	public boolean dirty = false;
}
