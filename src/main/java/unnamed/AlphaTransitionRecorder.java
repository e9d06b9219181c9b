/*
 * Records each item view's alpha when start values are captured, keyed by the holder's item id. It
 * can later write that alpha back onto a holder with the same id, but only when the shouldRestore
 * source yields true. reset clears the map along with the base state, so captured values last only
 * until the next reset.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public final class AlphaTransitionRecorder extends ViewAnimationManager {
    public final ValueSource shouldRestore;
    /**
     * Keyed by getItemId(), so holders that share an id overwrite each other's entry and the last
     * capture wins.
     */
    public final HashMap<Long, Float> alphaByTarget;

    public AlphaTransitionRecorder(ValueSource shouldRestore) {
        this.shouldRestore = shouldRestore;
        alphaByTarget = new HashMap<>();
    }

    @Override
    public final void reset() {
        super.reset();
        alphaByTarget.clear();
    }

    @Override
    public final void captureStartValues(RecyclerView.ViewHolder itemViewHolder) {
        Long id = itemViewHolder.getItemId();
        float alpha = itemViewHolder.itemView.getAlpha();
        alphaByTarget.put(id, alpha);
        super.captureStartValues(itemViewHolder);
    }

    @Override
    public final void applyStoredAlpha(RecyclerView.ViewHolder itemViewHolder) {
        Long id = itemViewHolder.getItemId();
        // The source's value is cast to Boolean, so it must produce one: another type throws
        // ClassCastException and null throws on unboxing.
        if ((Boolean) shouldRestore.get()) {
            Float alpha = alphaByTarget.get(id);
            // No entry means nothing was captured for this id since the last reset, and the view's
            // alpha is left unchanged.
            if (alpha != null) {
                float theAlpha = alpha;
                View theView = itemViewHolder.itemView;
                theView.setAlpha(theAlpha);
            }
        }
    }
}
