/*
 * Reports whether night mode should apply, and which broadcasts should trigger a recheck, in one
 * of two ways fixed by the constructor. Mode 0 reads battery saver from the PowerManager and
 * listens for power-save changes. Mode 1 works out night from sunrise and sunset at the device's
 * last known location, caches the answer in a shared NightStateCache, and listens for time, time
 * zone and minute ticks. getMode returns 2 for night and 1 for day in both modes. onChange asks
 * the ContextHolder to reapply night mode.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

/**
 * Über Receiver für den "Dark Mode"
 */
public final class TwilightReceiver extends ModeChangeReceiver {

    /**
     * 0 selects the power-save source and 1 the twilight source; only the constructors set it.
     */
    public final byte mode;

    public final ContextHolder manager;

    /**
     * Holds a PowerManager in mode 0 or a ThemedAttributes in mode 1; getMode casts it according
     * to mode.
     */
    public final Object source;

    public TwilightReceiver(ContextHolder holder, Context context) {
        super(holder);
        this.mode = 0;
        this.manager = holder;
        // "power" is the POWER_SERVICE name, so the cast to PowerManager holds.
        PowerManager powerManager = (PowerManager) context.getApplicationContext()
                .getSystemService("power");
        this.source = powerManager;
    }

    public TwilightReceiver(ContextHolder holder, ThemedAttributes attributes) {
        super(holder);
        this.mode = 1;
        this.manager = holder;
        this.source = attributes;
    }

    @Override
    public final IntentFilter createIntentFilter() {
        switch (mode) {
            case 0:
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentFilter;
            default:
                IntentFilter e = new IntentFilter();
                e.addAction("android.intent.action.TIME_SET");
                e.addAction("android.intent.action.TIMEZONE_CHANGED");
                // TIME_TICK arrives every minute, so the check reruns often; the cache lets most
                // of those calls skip the location lookup.
                e.addAction("android.intent.action.TIME_TICK");
                return e;
        }
    }

    @Override
    public final int getMode() {
        byte mode = this.mode;
        Object obj = this.source;

        switch (mode) {
            case 0:
                // Battery saver on maps to 2 (night), off to 1.
                return !((PowerManager) obj).isPowerSaveMode() ? 1 : 2;
            default:
                boolean isNight;
                ThemedAttributes attributes = (ThemedAttributes) obj;
                LocationManager locationManager = (LocationManager) attributes.locationManager;
                Context context = (Context) attributes.context;
                NightStateCache state = (NightStateCache) attributes.state;
                // While the cached entry is still valid, its answer is reused without reading a
                // location.
                if (state.validUntil > System.currentTimeMillis()) {
                    isNight = state.isNight;
                } else {
                    Location gpsLocation = null;
                    Location networkLocation = null;
                    // A result of 0 lets the network provider be queried; otherwise
                    // networkLocation stays null.
                    if (PermissionUtil.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        // Provider errors are logged and treated as no fix.
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                networkLocation = locationManager.getLastKnownLocation("network");
                            }
                        } catch (Exception e2) {
                            Log.d("TwilightManager", "Failed to get last known location", e2);
                        }
                    }
                    if (PermissionUtil.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                gpsLocation = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception e3) {
                            Log.d("TwilightManager", "Failed to get last known location", e3);
                        }
                    }
                    // Prefer the most recent of the two fixes
                    Location location = (gpsLocation == null || networkLocation == null) ? gpsLocation != null ? gpsLocation : networkLocation : gpsLocation.getTime() > networkLocation.getTime() ? gpsLocation : networkLocation;
                    if (location != null) {
                        long now = System.currentTimeMillis();
                        // The calculator is a lazily created shared instance, and each calculate
                        // call overwrites its fields.
                        SunCalculator calculator = SunCalculator.instance;
                        if (calculator == null) {
                            SunCalculator created = new SunCalculator();
                            SunCalculator.instance = created;
                            calculator = created;
                        }
                        calculator.calculate(now - 86400000, location.getLatitude(), location.getLongitude());
                        calculator.calculate(now, location.getLatitude(), location.getLongitude());
                        // isNight, sunrise and sunset are taken from the call for now, before the
                        // call for tomorrow overwrites them.
                        boolean night = calculator.isNight;
                        long sunrise = calculator.sunrise;
                        long sunset = calculator.sunset;
                        calculator.calculate(86400000 + now, location.getLatitude(), location.getLongitude());
                        long nextSunrise = calculator.sunrise;
                        // Cache the result until the next sunrise or sunset, or for half a day if unknown
                        long validUntil = (sunrise == -1 || sunset == -1) ? now + 43200000 : (now > sunset ? nextSunrise : now > sunrise ? sunset : sunrise) + 60000;
                        // Updating the shared state lets later calls, and any other holder of it,
                        // skip recomputation.
                        state.isNight = night;
                        state.validUntil = validUntil;
                        isNight = night;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // Field 11 is Calendar.HOUR_OF_DAY; hours 22 through 5 count as night when
                        // no location is available.
                        int i = Calendar.getInstance().get(11);
                        isNight = i < 6 || i >= 22;
                    }
                }
                return !isNight ? 1 : 2;
        }
    }

    @Override
    public final void onChange() {
        // Both modes make the same applyNightMode call with two true arguments.
        switch (this.mode) {
            case 0:
                this.manager.applyNightMode(true, true);
                return;
            default:
                this.manager.applyNightMode(true, true);
                return;
        }
    }
}
