/*
 * Holds the mutable cursor of one layout pass and hands out views in order. When scrapList is set,
 * nextViewFromRecycler returns the non-removed scrap view at scrollPosition and then moves
 * scrollPosition to the nearest remaining scrap view. Otherwise it fetches from the recycler and
 * steps scrollPosition by direction.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState {
    public int available;
    public int currentPosition;
    public int direction;
    public int extra;
    public boolean infinite;
    public boolean isPreLayout;
    public int itemDirection;
    public int layoutDirection;
    public int offset;
    public int scrollPosition;
    public int scrollingOffset;
    public List scrapList = null;

    /**
     * Sets scrollPosition to the closest non-removed scrap view other than view that lies at or
     * ahead of scrollPosition along direction, or to -1 if there is none; scrapList must be
     * non-null. Example: scrollPosition 5, direction 1 and scrap at 3, 7 and 9 give distances -2,
     * 2 and 4, so scrollPosition becomes 7; with direction -1 it becomes 3.
     */
    public final void assignPositionFromView(View view) {
        int size = this.scrapList.size();
        View closest = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            View itemView = ((ItemViewHolder) this.scrapList.get(i)).itemView;
            RecyclerLayoutParams recyclerLayoutParams = (RecyclerLayoutParams) itemView.getLayoutParams();
            if (itemView != view && !recyclerLayoutParams.viewHolder.isRemoved()) {
                int distance = (recyclerLayoutParams.viewHolder.getLayoutPosition() - this.scrollPosition) * this.direction;
                if (distance >= 0 && distance < bestDistance) {
                    closest = itemView;
                    // A distance of 0 cannot be beaten, so the scan stops early.
                    if (distance == 0) {
                        break;
                    }
                    bestDistance = distance;
                }
            }
        }
        if (closest == null) {
            this.scrollPosition = -1;
            return;
        }
        this.scrollPosition = ((RecyclerLayoutParams) closest.getLayoutParams()).viewHolder.getLayoutPosition();
    }

    public final View nextViewFromRecycler(qh1 recycler) {
        if (this.scrapList != null) {
            int size = this.scrapList.size();
            for (int i = 0; i < size; i++) {
                View view = ((ItemViewHolder) this.scrapList.get(i)).itemView;
                RecyclerLayoutParams recyclerLayoutParams = (RecyclerLayoutParams) view.getLayoutParams();
                if (!recyclerLayoutParams.viewHolder.isRemoved() && this.scrollPosition == recyclerLayoutParams.viewHolder.getLayoutPosition()) {
                    assignPositionFromView(view);
                    return view;
                }
            }
            return null;
        }
        View view2 = recycler.tryGetViewHolder(this.scrollPosition, Long.MAX_VALUE).itemView;
        this.scrollPosition += this.direction;
        return view2;
    }
}
