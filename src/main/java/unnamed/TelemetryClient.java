/*
 * An API client for the ClientTelemetry API, whose static DispatchHolder is built once from a key
 * and a builder. checkAvailability runs under the instance's lock. It derives a code from
 * PlayServicesChecker and caches it in a static field shared by every instance, so the check only
 * runs while the cache still holds its starting value 1.
 */
package unnamed;

import android.content.Context;

public final class TelemetryClient extends ApiClientBase
{
    public static byte cachedAvailability = 1;
    public static final DispatchHolder CLIENT_TELEMETRY_API;

    static
    {
        ApiKey apiKey = new ApiKey((byte) 16);
        ApiBuilder apiBuilder = new ApiBuilder((byte) 2);
        CLIENT_TELEMETRY_API = new DispatchHolder("ClientTelemetry.API", apiBuilder, apiKey);
    }

    public TelemetryClient(Context context, DispatchHolder api, ClientOptions options, MainHandlerHolder settings)
    {
        super(context, api, options, settings);
    }

    public synchronized int checkAvailability()
    {
        int availability;
        availability = cachedAvailability;
        // Only the starting value 1 triggers a check. Checker code 0 gives 4. A code that has a
        // resolution intent, or a fallback module version of 0, gives 2. Anything else gives 3.
        // For example, a nonzero code with no resolution intent and a nonzero fallback version
        // caches 3.
        if (availability == 1)
        {
            Context context = this.context;
            PlayServicesChecker availabilityChecker = PlayServicesChecker.INSTANCE;
            int code = availabilityChecker.getAvailabilityCode(context, 12451000);
            if (code == 0)
            {
                availability = 4;
                cachedAvailability = 4;
            }
            else if (availabilityChecker.getResolutionIntent(code, context, null) != null || ModuleVersions.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0)
            {
                availability = 2;
                cachedAvailability = 2;
            }
            else
            {
                availability = 3;
                cachedAvailability = 3;
            }
        }
        return availability;
    }
}
