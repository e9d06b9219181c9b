/*
 * Creates one boolean measurement flag, defaulting to false, from the measurement content URI when
 * the class is first loaded.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFixFlags {
    public static final Flag fixFlag;

    static {
        Uri flagUrl = UriFactory.contentUri("com.google.android.gms.measurement");
        fixFlag = new FlagConfig(flagUrl, "", "", true, true).createBooleanFlag("measurement.collection.service.update_with_analytics_fix", false);
    }
}
