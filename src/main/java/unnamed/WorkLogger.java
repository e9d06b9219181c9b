package unnamed;

/**
 * Logger implementation that sends output to {@link android.util.Log}.
 */
public final class WorkLogger {
    public static final Object LOCK = new Object();

    public static volatile WorkLogger instance = null;

    public final byte level;

    /**
     * The level of logging to report.  All messages with lower priority will be ignored.
     * @param logLevel An integer representation of the log level
     * @see android.util.Log
     */
    public WorkLogger(int logLevel) {
        // Log priorities are small integers, so the byte cast keeps them intact.
        level = (byte) logLevel;
    }

    /**
     * Get the shared instance.
     * @return A {@link WorkLogger} instance configured with {@link android.util.Log}
     */
    public static WorkLogger getInstance() {
        // Locking on every call means concurrent first calls still create only one instance.
        synchronized (LOCK) {
            if (instance == null) {
                // The default DEBUG level lets every method of this class log.
                instance = new WorkLogger(android.util.Log.DEBUG);
            }

            return instance;
        }
    }

    /**
     * Create a log tag suitable for {@link android.util.Log}.
     *
     * @param tag The tag to use
     * @return An appropriate tag
     */
    public static String createTag(String tag) {
        // Truncate to maxTagLength
        int length = tag.length();
        // For example, "ConstraintTrackingWorker" (24 chars) becomes "WM-ConstraintTrackingWo".
        final int maxTagLength = 20;
        if (length >= maxTagLength) {
            tag = tag.substring(0, maxTagLength);
        }

        // Capacity 23 is the 3-character "WM-" prefix plus at most 20 tag characters, which fits
        // the classic android.util.Log tag limit of 23.
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        sb.append(tag);
        return sb.toString();
    }

    public void debug(String tag, String message) {
        // Log priorities rise with severity, so a message is written only when the configured
        // level is at or below its priority.
        if (level <= android.util.Log.DEBUG) { // 3
            android.util.Log.d(tag, message);
        }
    }

    public void info(String tag, String message) {
        if (level <= android.util.Log.INFO) { // 4
            android.util.Log.i(tag, message);
        }
    }

    public void warning(String tag, String message) {
        if (level <= android.util.Log.WARN) { // 5
            android.util.Log.w(tag, message);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (level <= android.util.Log.ERROR) { // 6
            android.util.Log.e(tag, message, throwable);
        }
    }

    public void error(String tag, String message) {
        if (level <= android.util.Log.ERROR) { // 6
            android.util.Log.e(tag, message);
        }
    }
}
