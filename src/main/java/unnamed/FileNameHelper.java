package unnamed;

/**
 * File names as the app compares them.
 */
public final class FileNameHelper {
    private FileNameHelper() {
    }

    /**
     * The name with Windows separators turned into '/', as zip entries and stored paths use it.
     */
    public static String normalize(String name) {
        return name.replace('\\', '/');
    }
}
