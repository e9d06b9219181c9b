package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view helpers of the checklist rows.
 */
public final class OverridesCache {
    private OverridesCache() {
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * VISIBLE when visible, else hiddenVisibility (INVISIBLE or GONE).
     */
    public static void setVisibility(int hiddenVisibility, View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : hiddenVisibility);
    }

    /**
     * Sets the padding; mask bits 1, 2, 4, 8 keep the view's current left, top, right, bottom.
     */
    public static void updatePadding(View view, int left, int top, int right, int bottom, int mask) {
        view.setPadding((mask & 1) != 0 ? view.getPaddingLeft() : left, (mask & 2) != 0 ? view.getPaddingTop() : top,
                (mask & 4) != 0 ? view.getPaddingRight() : right, (mask & 8) != 0 ? view.getPaddingBottom() : bottom);
    }
}
