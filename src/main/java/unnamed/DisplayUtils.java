package unnamed;

import android.content.Context;

/**
 * Display choices that follow the theme.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Dark menu icons on the light theme, white ones on the dark and AMOLED themes.
     */
    public static boolean useDarkIcons(Context context) {
        return ThemeUtils.isLightTheme(context);
    }
}
