/*
 * Declares one boolean flag, measurement.service.deferred_first_open, under the
 * com.google.android.gms.measurement URI, given true.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 {
    public static final Flag deferredFirstOpenFlag;

    static {
        Uri create = UriFactory.create("com.google.android.gms.measurement");
        deferredFirstOpenFlag = new FlagConfig(create, "", "", true, true).booleanFlag("measurement.service.deferred_first_open", true);
    }
}
