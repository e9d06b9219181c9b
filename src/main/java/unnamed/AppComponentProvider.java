package unnamed;

import android.content.Context;

import com.jalbevio.dnotes.DNApplication;

/**
 * The component of the application that a context belongs to.
 */
public final class AppComponentProvider {
    private AppComponentProvider() {
    }

    public static AppComponent get(Context context) {
        return ((DNApplication) context.getApplicationContext()).appComponent;
    }

    /**
     * The uuids of a comma-separated list; empty entries and entries that are no UUID are skipped.
     */
    public static java.util.ArrayList<java.util.UUID> parseUuids(String uuids) {
        java.util.ArrayList<java.util.UUID> result = new java.util.ArrayList<>();
        if (uuids == null) {
            return result;
        }
        for (String uuid : uuids.split(",")) {
            if (uuid.trim().isEmpty()) {
                continue;
            }
            try {
                result.add(java.util.UUID.fromString(uuid.trim()));
            } catch (IllegalArgumentException e) {
                AppLog.warn("AppComponentProvider", "Could not parse uuid '" + uuid + "'");
            }
        }
        return result;
    }
}
