/*
 * Defines the client and service item-scoped custom-parameter flags, both defaulting to true,
 * built once at class load from one FlagConfig over the measurement content URI.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementItemFlags {
    public static final Flag itemScopedClientFlag;
    public static final Flag itemScopedServiceFlag;

    static {
        Uri flagUrl = UriFactory.contentUri("com.google.android.gms.measurement");
        FlagConfig flagConfig = new FlagConfig(flagUrl, "", "", true, true);
        itemScopedClientFlag = flagConfig.createBooleanFlag("measurement.item_scoped_custom_parameters.client", true);
        itemScopedServiceFlag = flagConfig.createBooleanFlag("measurement.item_scoped_custom_parameters.service", true);
    }
}
