package unnamed;

import com.jalbevio.dnotes.SettingsActivity;

/**
 * Receives the storage permission result (a Boolean) for the drawer header image.
 */
public final class StoragePermissionListener implements Transformer {
    public final SettingsActivity.SettingsFragment fragment;

    public StoragePermissionListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object transform(Object granted) {
        this.fragment.onStoragePermissionResult(Boolean.TRUE.equals(granted));
        return UnitSingleton.INSTANCE;
    }
}
