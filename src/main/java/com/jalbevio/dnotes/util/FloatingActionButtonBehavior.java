/*
 * CoordinatorLayout behavior that lifts the view it is attached to while a Snackbar layout is
 * showing.
 */
package com.jalbevio.dnotes.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<View> {

  public FloatingActionButtonBehavior(
      Context context,
      AttributeSet atributeSet
  ) {
    super(context, atributeSet);
  }

  @Override
  public final boolean layoutDependsOn(CoordinatorLayout coordinator, View parent, View child) {
    return child instanceof Snackbar.SnackbarLayout;
  }

  /**
   * The parameter names are shifted: parent is the view carrying this behavior, and child is the
   * snackbar. For example, a 144 px snackbar at translationY 0 gives -144, which lifts the view by
   * its full height. Math.min never lets the view move down.
   */
  @Override
  public final boolean onDependentViewChanged(CoordinatorLayout coordinator, View parent, View child) {
    final float translationY = Math.min(0, child.getTranslationY() - child.getHeight());
    parent.setTranslationY(translationY);
    return true;
  }

  /**
   * Returning false keeps the coordinator's normal layout. The translation pulls the view up only
   * when its bottom lies below the coordinator's bottom.
   */
  @Override
  public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    final int translationY = Math.min(0, parent.getBottom() - child.getBottom());
    child.setTranslationY(translationY);
    return false;
  }
}
