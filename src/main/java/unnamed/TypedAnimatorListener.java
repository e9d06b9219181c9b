/*
 * Adapts one animator listener class to several widgets, so a single type code decides which of
 * them is updated when an animation starts, is cancelled or ends. Code 8, set by the two-argument
 * constructor that takes AnimationActions, forwards start, cancel and end to that object. Codes 0
 * to 7 act only on end, apart from 0, which also resets on cancel, and 1, which also tints on
 * start; all other codes fall through to the adapter's empty callbacks. The end callback's default
 * branch treats any code outside 0 to 7 as the AnimationActions case.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.view.MenuView;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;

// Shared animator listener: the type selects how the target is cast and which callback runs.
public final class TypedAnimatorListener extends AnimatorListenerAdapter
{
    /**
     * The target is cast to the class implied by this code only when a callback runs, so a
     * mismatched pair fails then with ClassCastException.
     */
    public final byte type;
    public final Object target;

    /**
     * The view argument is not stored; this constructor always produces code 8.
     */
    public TypedAnimatorListener(AnimationActions actions, View view)
    {
        super();
        this.type = 8;
        this.target = actions;
    }

    public TypedAnimatorListener(Object target, byte type)
    {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        byte type = this.type;
        Object targetObject = this.target;
        // Cancel handles only codes 0 and 8; every other code gets the adapter's default
        // behaviour.
        switch(type){
            case 0:
            {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) targetObject;
                layout.I = null;
                layout.w = false;
                return;
            }
            case 8:
            {
                ((AnimationActions) targetObject).onCancel();
                return;
            }
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        byte type = this.type;
        int index = 0;
        Object targetObject = this.target;
        switch(type){
            case 0:
            {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) targetObject;
                layout.I = null;
                layout.w = false;
                return;
            }
            case 1:
            {
                // Re-applies each registered check box's tint list to the drawable.
                CheckableGroup group = (CheckableGroup) targetObject;
                // The items are copied first, so setTintList calls that change group.items cannot
                // disturb the loop; setTintList runs once per non-null tint, in list order.
                ArrayList items = new ArrayList<>(group.items);
                int size = items.size();

                for (; index < size; ++index)
                {
                    ColorStateList tintList = ((CheckboxItem) items.get(index)).checkBox.A;
                    if (tintList != null)
                    {
                        group.setTintList(tintList);
                    }
                }
                return;
            }
            case 2:{
                AnimatedPanel panel = (AnimatedPanel) targetObject;
                // prepare runs before panel.animator starts, so each end queues the panel's next
                // run.
                panel.prepare();
                panel.animator.start();
                return;
            }
            case 3: {
                ((ExpandableTransformationBehavior) targetObject).b = null;
                return;
            }
            case 4:{
                FloatingSearchView floatingSearchView = (FloatingSearchView) targetObject;
                // E is returned to full scale and opacity before being hidden, so a later reveal
                // starts from normal values.
                floatingSearchView.E.setScaleX(1.0F);
                floatingSearchView.E.setScaleY(1.0F);
                floatingSearchView.E.setAlpha(1.0F);
                floatingSearchView.E.setVisibility(View.INVISIBLE);
                return;
            }
            case 5:{
                ((HideBottomViewOnScrollBehavior) targetObject).d = null;
                return;
            }
            case 6:{
                // Recomputes the menu's visible size and reports it to the search view.
                MenuView menuView = (MenuView) targetObject;
                if (menuView.y != null) {
                    int childCount = menuView.getChildCount();
                    float itemSize = menuView.m;
                    // index is still 0 here, so the 8dp trim is applied only when x is set; for
                    // example 3 children with m of 48 give 144 minus the 8dp value in pixels.
                    int padding = menuView.x ? GeneralUtils.dpToPx(8) : index;
                    menuView.z = childCount * (int) itemSize - padding;
                    FloatingSearchView searchView = (FloatingSearchView) ((MenuWidthListener) menuView.y).searchView;
                    LinearInterpolator interpolator = FloatingSearchView.p0;
                    searchView.c(menuView.z);
                }
                return;
            }
            case 7:{
                ((AnimationRunner) targetObject).finish();
                // The listener removes itself after finish, so that animator will not call it
                // again.
                animator.removeListener(this);
                return;
            }
            default:{
                ((AnimationActions) targetObject).onEnd();
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        byte type = this.type;
        Object targetObject = this.target;
        switch(type)
        {
            case 8:
                ((AnimationActions) targetObject).onStart();
                return;
            case 1: {
                // Tints the drawable with each check box's color for its current state.
                CheckableGroup group = (CheckableGroup) targetObject;
                ArrayList items = new ArrayList<>(group.items);
                int size = items.size();
                for (int index = 0; index < size; ++index) {
                    com.google.android.material.checkbox.b checkBox = ((CheckboxItem) items.get(index)).checkBox;
                    ColorStateList tintList = checkBox.A;
                    if (tintList != null)
                    {
                        // Uses the tint for the check box's current state E, falling back to the
                        // list's default color when the state has no match.
                        group.setTint(tintList.getColorForState(checkBox.E, tintList.getDefaultColor()));
                    }
                }
                return;
            }
            default:
                super.onAnimationStart(animator);
        }
    }
}
