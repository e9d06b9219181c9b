package unnamed;

import android.content.Context;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;

/**
 * Resolves the app theme once, at construction. If the stored background color is 0, which
 * includes a missing key, a system night mode writes the dark color into preferences. The dark and
 * AMOLED flags are then read, and getThemeResId maps them to a style.
 */
public final class ThemeSelector {
    public final boolean isDarkTheme;
    public final boolean isAmoledTheme;

    public ThemeSelector(ResultListener systemDarkModeEnabledUseCase, AppSettings themeColorUseCase, PrefsEditor themePreference) {
        PrefsEditor preferences = themeColorUseCase.prefs;
        if (preferences.getInt("settings_background_theme_color", 0) == 0) {
            Context appContext = DNApplication.appContext;
            int systemUiMode = appContext.getResources().getConfiguration().uiMode;
            // uiMode & 0x30 isolates the night-mode bits, and 32 (0x20) is UI_MODE_NIGHT_YES.
            boolean isSystemDarkModeEnabled = (systemUiMode & 0x30) == 32;
            if (isSystemDarkModeEnabled) {
                themePreference.editor.putInt("settings_background_theme_color", ColorUtils.DARK_COLOR).apply();
            }
        }

        Context appContext = DNApplication.appContext;
        this.isDarkTheme = ThemeUtils.isDarkTheme(appContext);
        this.isAmoledTheme = themeColorUseCase.getThemeColor() == ColorUtils.AMOLED_COLOR;
    }

    public final int getThemeResId() {
        // Dark is tested first, so the dark style wins when both flags hold.
        if (this.isDarkTheme) {
            return R.style.DNotes_DarkTheme;
        } else if (this.isAmoledTheme) {
            return R.style.DNotes_AmoledTheme;
        } else {
            return R.style.DNotes_LightTheme;
        }
    }
}
