package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

/**
 * The app's toasts (the Toasty library's custom toast): a message with an icon and colours. Here a
 * plain platform toast shows the message; icon and colours are not drawn.
 */
public final class ToastManager {
    /**
     * The typeface of toast texts; null keeps the platform's.
     */
    public static Typeface typeface;

    private ToastManager() {
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static Toast create(Context context, CharSequence message, android.graphics.drawable.Drawable icon,
            int tintColor, int textColor, int duration, boolean withIcon, boolean shouldTint) {
        return Toast.makeText(context, message, duration);
    }
}
