package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables, vector ones included.
 */
public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable load(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Same as load (the name other callers use).
     */
    public static Drawable getDrawable(Context context, int resId) {
        return load(context, resId);
    }

    /**
     * Same as load (the name other callers use).
     */
    public static Drawable loadDrawable(Context context, int resId) {
        return load(context, resId);
    }
}
