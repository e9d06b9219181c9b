package unnamed;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sets the landscape peek height of a bottom sheet once its height is known: half the sheet, but
 * never less than minPeekHeight.
 */
public final class PeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameLayout sheet;
    public final BottomSheetBehavior behavior;
    public final int minPeekHeight;

    public PeekHeightLayoutListener(FrameLayout sheet, BottomSheetBehavior behavior, int minPeekHeight) {
        this.sheet = sheet;
        this.behavior = behavior;
        this.minPeekHeight = minPeekHeight;
    }

    @Override
    public void onGlobalLayout() {
        if (this.sheet.getHeight() == 0) {
            return;
        }
        this.sheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.behavior.setPeekHeight(Math.max(this.sheet.getHeight() / 2, this.minPeekHeight));
    }
}
