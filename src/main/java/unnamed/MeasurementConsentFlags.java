/*
 * Registers consent-related flags once at class load, all built by one FlagConfig over the
 * measurement content URI. The two stop-reset flags default to false.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementConsentFlags {
    public static final Flag stopResetClientFlag;
    public static final Flag stopResetServiceFlag;
    public static final Flag scrubAudienceAnalyticsFlag;

    static {
        Uri flagUrl = UriFactory.contentUri("com.google.android.gms.measurement");
        FlagConfig flagConfig = new FlagConfig(flagUrl, "", "", true, true);
        stopResetClientFlag = flagConfig.createBooleanFlag("measurement.consent.stop_reset_on_storage_denied.client", false);
        stopResetServiceFlag = flagConfig.createBooleanFlag("measurement.consent.stop_reset_on_storage_denied.service", false);
        flagConfig.createLongFlag("measurement.id.consent.stop_reset_on_storage_denied.service", 0L);
        // Defaults to true, unlike the two stop-reset boolean flags above.
        scrubAudienceAnalyticsFlag = flagConfig.createBooleanFlag("measurement.consent.scrub_audience_data_analytics_consent", true);
    }
}
