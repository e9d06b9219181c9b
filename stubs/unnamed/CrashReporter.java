// Stand-in for Firebase Crashlytics (not served here): the app's crash reporter. It sends nothing;
// it writes the custom keys and the recorded exceptions to the device log.
package unnamed;

import android.util.Log;

public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
