package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Which of the app's three themes (light, dark, AMOLED) the settings choose.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * True for the dark theme (settings_background_theme_color is ColorUtils.DARK_COLOR).
     */
    public static boolean isDarkTheme(Context context) {
        return AppComponentProvider.get(context).appSettings().getThemeColor() == ColorUtils.DARK_COLOR;
    }

    /**
     * True for the light theme: neither the dark nor the AMOLED colour is chosen.
     */
    public static boolean isLightTheme(Context context) {
        int themeColor = AppComponentProvider.get(context).appSettings().getThemeColor();
        return themeColor != ColorUtils.DARK_COLOR && themeColor != ColorUtils.AMOLED_COLOR;
    }

    /**
     * The view binding lookup: the first view with this id below the root's children, null when the
     * root is no ViewGroup or holds none.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A note colour made readable on the dialogs of the current theme: a very light colour is
     * darkened on the light theme, a very dark one lightened on the dark and AMOLED themes; any
     * other colour is returned as it is.
     */
    public static int getThemeColor(Context context, int color) {
        double luminance = androidx.core.graphics.ColorUtils.calculateLuminance(color);
        if (isLightTheme(context)) {
            return luminance > 0.75 ? androidx.core.graphics.ColorUtils.blendARGB(color, android.graphics.Color.BLACK, 0.4f) : color;
        }
        return luminance < 0.1 ? androidx.core.graphics.ColorUtils.blendARGB(color, android.graphics.Color.WHITE, 0.4f) : color;
    }
}
