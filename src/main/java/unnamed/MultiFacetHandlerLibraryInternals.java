/*
 * Groups unrelated callbacks in one class. It reads pricing-phase and crash-settings JSON, trims
 * repeated stack frames, turns HTTP requests into POST with a method-override header, prints log
 * records to standard output, and builds loaders. Most interface methods are empty or return a
 * constant. The int type field is the only per-instance state. The constructors set it to 10 or 9,
 * while onResult acts only for 2 and buildLoader branches only on 19, so neither constructor
 * reaches those branches.
 */
package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moved out of MultiFacetHandler: the library roles R8 merged into it (Crashlytics settings
 * parsing and stack-trace trimming, google-http-client method override, Glide loaders and digest,
 * menu and bottom-sheet callbacks, a java.util.logging logger, billing pricing phase), unchanged.
 * The app only constructs MultiFacetHandler(byte) and calls none of these. Not built.
 */
class MultiFacetHandlerLibraryInternals implements lg0, Logger3, ResultCallback2, AuthHeaderInitializer, fs0, tz1, ta1, y41, le1, gs1, hp1, ProviderSource, sl {

    public static MultiFacetHandler DEFAULT_INSTANCE;
    public static MultiFacetHandler FALLBACK_INSTANCE;

    int type;

    /**
     * The opt getters return a default ("" for strings, 0 for numbers) instead of throwing
     * JSONException when a key is missing.
     */
    public MultiFacetHandlerLibraryInternals(JSONObject json) {
        this.type = 10;
        json.optString("billingPeriod");
        json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }

    public MultiFacetHandlerLibraryInternals(st0 params) {
        this.type = 9;
    }

    private final void prepareRequest(CrashCallback request) {
    }

    @Override
    public void validate(rl options) {
        options.getClass();
    }

    @Override
    public void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    public boolean isCustomSequence(CharSequence paramString) {
        // Also false for null, since instanceof never matches null.
        return paramString instanceof mc1;
    }

    // Collapses repeated sequences of frames, keeping a bounded number of repeats.
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] frames) {
        int MAX_REPEATS = 10;
        // index maps each frame to the position where it was last seen.
        HashMap index = new HashMap();
        StackTraceElement[] tmp = new StackTraceElement[frames.length];
        int tmpIndex = 0;
        // repeats counts how many consecutive copies of the current block have been kept, the
        // first copy included.
        int repeats = 1;
        for (int i = 0; i < frames.length; i++) {
            int position = i;
            StackTraceElement current = frames[i];
            Integer last = (Integer) index.get(current);
            // A hit means the block frames[last..i-1] may repeat starting at i. It must fit in the
            // rest of the array and match frame by frame.
            if (last != null) {
                int matchLen = i - last;
                if (i + matchLen <= frames.length) {
                    boolean isMatch = true;
                    for (int j = 0; j < matchLen; j++) {
                        if (!frames[last + j].equals(frames[i + j])) {
                            isMatch = false;
                            break;
                        }
                    }
                    if (isMatch) {
                        int c = i - last.intValue();
                        // The first copy was written frame by frame with repeats at 1, so later
                        // copies are kept only until 10 in a row. For example, 12 back-to-back
                        // copies of a two-frame block come out as 10 copies, which is 20 of the 24
                        // frames.
                        if (repeats < MAX_REPEATS) {
                            System.arraycopy(frames, i, tmp, tmpIndex, c);
                            tmpIndex += c;
                            repeats++;
                        }
                        // Together with the loop's i++, this skips past the whole matched block,
                        // whether it was copied or dropped.
                        i += c - 1;
                    } else {
                        tmp[tmpIndex] = frames[i];
                        tmpIndex++;
                        repeats = 1;
                    }
                } else {
                    tmp[tmpIndex] = frames[i];
                    tmpIndex++;
                    repeats = 1;
                }
            } else {
                tmp[tmpIndex] = frames[i];
                tmpIndex++;
                repeats = 1;
            }
            // position is i before any skip. It stores where this occurrence starts, so the next
            // lookup measures the block length from here.
            index.put(current, Integer.valueOf(position));
        }
        StackTraceElement[] deduped = new StackTraceElement[tmpIndex];
        System.arraycopy(tmp, 0, deduped, 0, tmpIndex);
        // When no frame was dropped, the input array itself is returned rather than the copy.
        return (tmpIndex < frames.length) ? deduped : frames;
    }

    @Override
    public void onPrepare(a51 menu) {

    }

    @Override
    public void setOption(int index, Object value) {
    }

    @Override
    public rz1 resolveType(int index) {
        return n81.m;
    }

    @Override
    public void reset() {
    }

    @Override
    public void log(Level level, String message, Throwable thrown) {
        System.out.println("[" + level + "] " + message);
        thrown.printStackTrace(System.out);
    }

    @Override
    public void log(Level level, String message) {
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public ep1 parseSettings(MultiFacetHandler handler, JSONObject json) throws JSONException {
        // Missing keys fall back to defaults: a 3600-second cache, 10 uploads per minute, a
        // backoff base of 1.2 and a 60-second step.
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double onDemandUploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2);
        int onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        k70 sessionData;
        // Without a session object, an empty one is read, so max_custom_exception_events is 8
        // either way.
        if (json.has("session")) {
            JSONObject sessionJson = json.getJSONObject("session");
            int maxCustomExceptionEvents = sessionJson.optInt("max_custom_exception_events", 8);
            sessionData = new k70(maxCustomExceptionEvents);
        } else {
            JSONObject sessionJson = new JSONObject();
            int maxCustomExceptionEvents = sessionJson.optInt("max_custom_exception_events", 8);
            sessionData = new k70(maxCustomExceptionEvents);
        }
        // features is read with getJSONObject, so JSON without it throws JSONException.
        JSONObject featuresJson = json.getJSONObject("features");
        boolean collectReportsEnabled = featuresJson.optBoolean("collect_reports", true);
        boolean collectAnrEnabled = featuresJson.optBoolean("collect_anrs", false);
        boolean collectBuildIdEnabled = featuresJson.optBoolean("collect_build_ids", false);
        z30 featureData = new z30(collectReportsEnabled, collectAnrEnabled, collectBuildIdEnabled);
        // Without expires_at, the expiry is now plus cache_duration seconds. With the default 3600
        // that is the current time plus 3,600,000 ms.
        long expiresAtMillis = json.has("expires_at") ? json.optLong("expires_at") : ((long) cacheDuration) * 1000 + System.currentTimeMillis();
        return new ep1(expiresAtMillis, sessionData, featureData, onDemandUploadRate, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    @Override
    public boolean onMenuItemSelected(a51 menuBuilder, MenuItem menuItem) {
        return false;
    }

    @Override
    public void attach(ds0 request) {
        request.a = this;
    }

    // Sends the request as POST with an X-HTTP-Method-Override header when its method can't be used directly.
    @Override
    public void addAuthHeader(ds0 request) {
        String originalMethod = request.j;
        boolean override = false;
        // POST is never overridden. GET is overridden only when request.k.e() is longer than 2048
        // characters. Any other method is overridden when binarySearch misses it in x71.c, which
        // gives a correct answer only if that array is sorted.
        if (!originalMethod.equals("POST")) {
            if (originalMethod.equals("GET") && request.k.e().length() > 2048) {
                override = true;
            } else {
                override = Arrays.binarySearch(x71.c, originalMethod) < 0;
            }
        }
        if (override) {
            // The method is read again here because request.c("POST") on the next line replaces
            // the one the header must carry.
            String originalMethod2 = request.j;
            request.c("POST");
            request.b.i(originalMethod2, "X-HTTP-Method-Override");
            if (originalMethod2.equals("GET")) {
                // Move the query parameters into the request body.
                xo0 query = request.k.clone();
                j32 formContent = new j32(k32.a);
                formContent.o = query;
                request.h = formContent;
                request.k.clear();
            } else {
                if (request.h == null) {
                    request.h = new id0();
                }
            }
        }
    }

    @Override
    public void onResult(CrashCallback request) {
        // Only type 2 does anything, and each null along the chain from request.o ends the call
        // without effect.
        switch (this.type) {
            case 2:
                BottomSheetBuilder builder = ((u31) request.o).builder;
                if (builder != null) {
                    Object value = OptionalValue.c(builder.m).a;
                    if (value != null) {
                        ((SwipeCallback) ((w81) value).a.e).c();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public Object createState() {
        return new f11();
    }

    @Override
    public q61 buildLoader(RequestContext multiFactory) {
        // Type 19 builds from Uri to ParcelFileDescriptor with byte 0. Every other type builds
        // from tp0 to InputStream with byte 1.
        if (this.type == 19) {
            return new lt1(multiFactory.i(Uri.class, ParcelFileDescriptor.class), (byte) 0);
        }
        return new lt1(multiFactory.i(tp0.class, InputStream.class), (byte) 1);
    }
}
