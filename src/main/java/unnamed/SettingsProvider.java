package unnamed;

/**
 * The Google Drive manager as the app's component hands it out; GoogleDriveHelper implements it.
 */
public interface SettingsProvider {
}
