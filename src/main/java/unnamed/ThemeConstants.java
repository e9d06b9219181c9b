package unnamed;

/**
 * The values of settings_background_theme_color that select the three themes (ColorUtils).
 */
public final class ThemeConstants {
    public static final int LIGHT_THEME = ColorUtils.LIGHT_COLOR;
    public static final int DARK_THEME = ColorUtils.DARK_COLOR;
    public static final int AMOLED_THEME = ColorUtils.AMOLED_COLOR;

    private ThemeConstants() {
    }
}
