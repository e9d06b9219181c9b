/*
 * Runs when the bottom sheet dialog appears: it finds the sheet's container view and its
 * BottomSheetBehavior, and expands the sheet if the builder asked for that. In landscape it raises
 * the peek height to at least half the sheet's height, and waits for the next layout pass when
 * that height is still zero. It ends by handing the builder's onShowAction, when present, to a
 * FragmentConsumer bound to the hosting fragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalbevio.bergnotes.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final MaterialBottomSheetDialogImpl fragment;
    public final Dialog dialog;
    public final BottomSheetBuilder settings;

    public BottomSheetShowListener(MaterialBottomSheetDialogImpl fragment, Dialog dialog, BottomSheetBuilder settings) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.settings = settings;
    }

    @Override
    public final void onShow(DialogInterface it) {
        androidx.fragment.app.Fragment host = this.fragment;
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.design_bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException when the view is not governed
        // by a BottomSheetBehavior, so the dialog must use the standard design_bottom_sheet
        // container.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
        if (this.settings.startExpanded) {
            // 3 is BottomSheetBehavior.STATE_EXPANDED.
            bottomSheetBehavior.setState(3);
        }
        boolean isLandscape;
        if (host.getContext() != null) {
            // Without a context the sheet is treated as portrait and its peek is left alone.
            isLandscape = host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            AppLog.logError("BottomSheetShowListener", "No context to read the orientation", null);
            isLandscape = false;
        }
        if (isLandscape) {
            int dimensionPixelSize = frameLayout.getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_landscape_peek);
            if (frameLayout.getHeight() != 0) {
                // Half the measured height wins unless it is below the landscape dimension: a 900
                // px sheet with a 300 px dimension peeks at 450 px, and a 500 px sheet peeks at
                // 300 px.
                bottomSheetBehavior.setPeekHeight(Math.max(frameLayout.getHeight() / 2, dimensionPixelSize));
            } else {
                // Height is not known yet, so set the peek height after layout
                ViewTreeObserver observer = frameLayout.getViewTreeObserver();
                if (observer != null && observer.isAlive()) {
                    observer.addOnGlobalLayoutListener(new PeekHeightLayoutListener(frameLayout, bottomSheetBehavior, dimensionPixelSize));
                }
            }
        }

        OptionalValue.of(this.settings.onShowAction).ifPresent(new FragmentConsumer(host, (byte) 0));
    }
}
