package com.jalbevio.dnotes.clean.presentation.util;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * canSwipeDismissView() always answers with the flag fixed at construction. setSwipeable creates a new instance on
 * each call.
 */
public final class SwipeableBehavior extends BaseTransientBottomBar.Behavior {

    final boolean swipeable;

    SwipeableBehavior(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean canSwipeDismissView(View child) {
        return swipeable;
    }

}
