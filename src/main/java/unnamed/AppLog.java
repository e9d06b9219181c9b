package unnamed;

import android.util.Log;

/**
 * The app's log. The release build stripped the arguments of its trace and debug calls, so the calls
 * without arguments log nothing; the ones that still carry a tag and a message go to android.util.Log.
 */
public class AppLog {
    private static final String TAG = "DNotes";

    /**
     * The lowest android.util.Log priority the app logs.
     */
    public static int level = Log.INFO;

    public static void trace() {
    }

    public static void log() {
    }

    public static void debug() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logUnexpected() {
    }

    public static void reportUnexpected() {
    }

    /**
     * A stripped log call (no arguments left): logs nothing.
     */
    public static void initialize() {
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }

    public static void flush() {
    }

    /**
     * Kotlin's error(message): throws IllegalStateException.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Kotlin's exhaustive when that matched no branch.
     */
    public static void throwNoWhenBranchMatched() {
        throw new IllegalStateException("No when branch matched");
    }
}
