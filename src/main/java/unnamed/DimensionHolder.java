package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * A height given in dp, turned into pixels for the context it is used in.
 */
public final class DimensionHolder {
    public final int dp;

    public DimensionHolder(int dp) {
        this.dp = dp;
    }

    public static DimensionHolder fromDp(int dp) {
        return new DimensionHolder(dp);
    }

    public int asPixel(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
