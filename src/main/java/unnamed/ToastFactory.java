package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Second name under which the app's code makes its toasts; the toasts themselves are
 * ToastManager's.
 */
public final class ToastFactory {
    public static Typeface typeface;
    public static Typeface currentTypeface;

    private ToastFactory() {
    }

    public static Toast create(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
            int duration, boolean withIcon, boolean shouldTint) {
        return ToastManager.create(context, message, icon, tintColor, textColor, duration, withIcon, shouldTint);
    }
}
