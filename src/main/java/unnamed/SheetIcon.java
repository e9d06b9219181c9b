package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The icon of a sheet item: a drawable resource, or else a ready drawable.
 */
public final class SheetIcon {
    public final Drawable drawable;
    public final Integer resId;

    public SheetIcon(Drawable drawable, Integer resId) {
        this.drawable = drawable;
        this.resId = resId;
    }
}
