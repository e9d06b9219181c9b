package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Collects adapter positions, paired with pixel distances, that a layout manager wants prefetched.
 */
public final class PrefetchRegistry {
	
	public int prefetchDx;
	public int prefetchDy;
	public int[] prefetchArray;
	public int count;
	
	/**
	 * Registers an adapter position for future layout together with its pixel distance, growing the backing array as needed.
	 *
	 * @param layoutPosition Adapter position to layout, must be non-negative
	 * @param pixelDistance Distance in pixels of the view, must be non-negative
	 */
	public final void addPosition(final int layoutPosition, final int pixelDistance) {
		if (layoutPosition >= 0) {
			if (pixelDistance >= 0) {
				
				final int requiredCapacity = this.count * 2;
				final int[] prefetchArray = this.prefetchArray;
				if (prefetchArray == null) {
					
					this.prefetchArray = new int[4];
					Arrays.fill(this.prefetchArray, -1);
					
				} else if (requiredCapacity >= prefetchArray.length) {
					
					final int[] oldArray = this.prefetchArray;
					this.prefetchArray = new int[this.count * 4];
					System.arraycopy(oldArray, 0, this.prefetchArray, 0, oldArray.length);
				}
				
				final int[] array = this.prefetchArray;
				array[requiredCapacity] = layoutPosition;
				array[requiredCapacity + 1] = pixelDistance;
				++this.count;
				
			} else {
				p31.k("Pixel distance must be non-negative");
			}
		} else {
			p31.k("Layout positions must be non-negative");
		}
	}
	
	/**
	 * Clears the collected positions and asks the view's layout manager for new ones, either for a nested
	 * prefetch or for the current prefetch scroll deltas.
	 */
	final public void collectPrefetchPositions(final RecyclerView recyclerView, final boolean nested) {
		this.count = 0;
		final int[] prefetchArray = this.prefetchArray;
		if (prefetchArray != null) {
			Arrays.fill(prefetchArray, -1);
		}
		
		final androidx.recyclerview.widget.b linearLayoutManager = recyclerView.z;
		if (recyclerView.y != null && linearLayoutManager != null && linearLayoutManager.t) {
			
			if (nested) {
				
				if (!recyclerView.q.j()) {
					linearLayoutManager.s(recyclerView.y.b(), this);
				}
				
			} else {
				if (!recyclerView.P()) {
					linearLayoutManager.r(this.prefetchDx, this.prefetchDy, recyclerView.s0, this);
				}
			}
			
			final int prefetchCount = this.count;
			if (prefetchCount > linearLayoutManager.u) {
				linearLayoutManager.u = prefetchCount;
				linearLayoutManager.v = nested;
				recyclerView.o.m();
			}
		}
	}
}
