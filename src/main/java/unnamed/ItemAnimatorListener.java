/*
 * Listens to one item view's property animation and, when it ends, reports that holder as finished
 * to ViewAnimationManager. The mode byte is fixed by which constructor was called, and it picks
 * the role. Mode 0 ends a per-holder animation. Mode 1 ends a transition and also handles cancel.
 * Both end paths first detach this listener from the animator. They then tell the manager, drop
 * the holder from the matching running collection and call checkAllFinished, so the manager can
 * see when nothing is left running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    /**
     * 0 when built with the animator before the view, 1 when the view comes first; the argument
     * order alone tells the two roles apart.
     */
    public final byte mode;
    public final ViewAnimationManager owner;
    public final ItemViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    /**
     * Mode 1 (transition role): the view comes before the animator.
     */
    public ItemAnimatorListener(ViewAnimationManager viewAnimationManager, ItemViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        super();
        this.mode = (byte)1;
        this.owner = viewAnimationManager;
        this.holder = viewHolder;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    /**
     * Mode 0 (animation role): the animator comes before the view.
     */
    public ItemAnimatorListener(ViewAnimationManager viewAnimationManager, ItemViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        super();
        this.mode = (byte)0;
        this.owner = viewAnimationManager;
        this.holder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        byte value = mode;

        // Nothing to do when either animation starts
        switch (value) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        byte value = mode;

        // Only transitions restore full alpha on cancel; mode 0 resets alpha when it ends instead.
        switch (value) {
            case 1:
                view.setAlpha(1.0F);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte value = mode;
        ItemViewHolder holder = this.holder;
        ViewAnimationManager manager = this.owner;
        ViewPropertyAnimator animator2 = this.animator;

        // Mode 0 pairs finishHolderAnimation with runningAnimations, and the other mode pairs
        // finishHolderTransition with runningTransitions; mixing these up would leave a holder
        // counted as running.
        switch (value) {
            case 0:
                animator2.setListener(null);
                view.setAlpha(1.0F);
                manager.finishHolderAnimation(holder);
                manager.runningAnimations.remove(holder);
                manager.checkAllFinished();
                return;
            default:
                animator2.setListener(null);
                manager.finishHolderTransition(holder);
                this.owner.runningTransitions.remove(this.holder);
                this.owner.checkAllFinished();
                return;
        }
    }
}
