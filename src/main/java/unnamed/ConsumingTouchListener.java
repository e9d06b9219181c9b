package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Replaces a drag-on-touch listener of the drag handle when dragging starts on long press; it
 * leaves the touch to the view so the long press is detected.
 */
public final class ConsumingTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
