package unnamed;

import com.jalbevio.dnotes.SettingsActivity;

/**
 * Receives the value of a settings slider (SeekBarDialog) and stores it under the setting's key.
 */
public final class SettingItemListener implements IntListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final String key;

    public SettingItemListener(SettingsActivity.SettingsFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onChanged(int value) {
        this.fragment.onProgressUpdate(this.key, value);
    }
}
