package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The list's item animator with hooks around a change animation: captureStartValues before it,
 * applyStoredAlpha when it has finished (the default animator leaves the view fully opaque), reset
 * when all animations end.
 */
public class ViewAnimationManager extends DefaultItemAnimator {

    public void reset() {
    }

    public void captureStartValues(RecyclerView.ViewHolder holder) {
    }

    public void applyStoredAlpha(RecyclerView.ViewHolder holder) {
    }

    @Override
    public ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        captureStartValues(viewHolder);
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
        super.onChangeFinished(item, oldItem);
        applyStoredAlpha(item);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        reset();
    }
}
