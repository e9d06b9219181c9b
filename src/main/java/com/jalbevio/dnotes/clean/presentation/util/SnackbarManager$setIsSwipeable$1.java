/*
 * Bottom-bar swipe behavior whose swipe-to-dismiss answer is fixed when it is constructed.
 */
package com.jalbevio.dnotes.clean.presentation.util;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

public final class SnackbarManager$setIsSwipeable$1 extends BaseTransientBottomBar$Behavior {
    public final boolean $swipeable;

    public SnackbarManager$setIsSwipeable$1(boolean swipeable) {
        this.$swipeable = swipeable;
    }

    /**
     * Ignores the view, so every view gets the same answer.
     */
    @Override
    public final boolean canSwipeDismissView(View view) {
        return this.$swipeable;
    }
}
