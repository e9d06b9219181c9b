/*
 * Measures a RelativeLayout as a square whose side follows the width constraint. onMeasure passes
 * the width measure spec as the height spec as well, so a 300px exact-width slot yields a 300x300
 * layout whatever height the parent offers. The constructors only forward to RelativeLayout.
 */
package com.jalbevio.dnotes.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout
        extends RelativeLayout {
    public SquareRelativeLayout(final Context context) {
        super(context);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Children are measured against the same square bounds, since the height spec they see is
        // the width spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
