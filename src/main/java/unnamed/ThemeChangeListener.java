package unnamed;

import androidx.preference.Preference;

import com.jalbevio.dnotes.SettingsActivity;

/**
 * The theme colour preference's change listener; lastTheme is the theme the screen started with.
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final int lastTheme;

    public ThemeChangeListener(SettingsActivity.SettingsFragment fragment, int lastTheme) {
        this.fragment = fragment;
        this.lastTheme = lastTheme;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return this.fragment.onThemeChanged(this.lastTheme, preference, newValue);
    }
}
