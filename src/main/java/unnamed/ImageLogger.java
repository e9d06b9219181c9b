package unnamed;

/**
 * Logs image choices.
 */
public final class ImageLogger {
    private ImageLogger() {
    }

    public static void logImageOption(DrawerImageChoice option, String tag) {
        // String.valueOf writes "null" for a null choice instead of throwing.
        AppLog.debug(tag, String.valueOf(option));
    }
}
