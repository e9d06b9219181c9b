package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends app events to the analytics client and forwards non-fatal exceptions to the crash
 * reporter.
 */
public final class AnalyticsLogger {
    public final FirebaseAnalytics analytics;
    public final CrashReporter config;

    public AnalyticsLogger(FirebaseAnalytics firebaseAnalytics, CrashReporter crashReporter) {
        this.analytics = firebaseAnalytics;
        this.config = crashReporter;
    }

    public final void logEvent(String eventName, Map map) {
        // The string is unused; the call still throws on a null map before any work is done.
        map.toString();
        Logger2.ensureReady();
        int size = map.size();
        // An empty map keeps this shared empty list, giving zero pairs for the bundle.
        List pairs = EmptyLists.EMPTY;
        // Turn the map entries into key/value pairs for the bundle
        if (size != 0) {
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Exactly one entry takes the single-element list; two or more get a list presized
                // to map.size().
                if (!iterator.hasNext()) {
                    pairs = ListFactory.of(new KeyValuePair(entry.getKey(), entry.getValue()));
                } else {
                    ArrayList list = new ArrayList<>(map.size());
                    list.add(new KeyValuePair(entry.getKey(), entry.getValue()));
                    do {
                        Map.Entry nextEntry = (Map.Entry) iterator.next();
                        list.add(new KeyValuePair(nextEntry.getKey(), nextEntry.getValue()));
                    } while (iterator.hasNext());
                    pairs = list;
                }
            }
        }
        // The pairs must be an array for BundleFactory.fromPairs; copyOf passes it a separate
        // copy.
        KeyValuePair[] pairArray = (KeyValuePair[]) ((Collection) pairs).toArray(new KeyValuePair[0]);
        Bundle bundle = BundleFactory.fromPairs(Arrays.copyOf(pairArray, pairArray.length));
        MeasurementClient client = this.analytics.a;
        // getClass() acts as a null check, so a null client throws here before the task is built.
        client.getClass();
        client.enqueue(new LogEventTask(client, null, eventName, bundle, false));
    }

    public final void logPurchase(String itemId, ItemCategory category, ItemVariant variant) {
        // Fails fast on a null itemId; logViewPromotion has no such check and stores null as is.
        itemId.getClass();
        String categoryKey = category.key;
        Logger2.ensureReady();
        Bundle bundle = new Bundle();
        bundle.putString("item_category", categoryKey);
        String variantKey = variant.key;
        // item_name joins the two keys with an underscore, so category "gems" and variant "small"
        // give "gems_small".
        bundle.putString("item_name", new StringBuilder(categoryKey).append("_").append(variantKey).toString());
        bundle.putString("item_id", itemId);
        MeasurementClient client = this.analytics.a;
        client.getClass();
        client.enqueue(new LogEventTask(client, null, "purchase", bundle, false));
    }

    public final void logViewPromotion(String itemId, ItemCategory category, ItemVariant variant) {
        String categoryKey = category.key;
        Logger2.ensureReady();
        Bundle bundle = new Bundle();
        bundle.putString("item_category", categoryKey);
        String variantKey = variant.key;
        bundle.putString("item_name", new StringBuilder(categoryKey).append("_").append(variantKey).toString());
        bundle.putString("item_id", itemId);
        MeasurementClient client = this.analytics.a;
        client.getClass();
        client.enqueue(new LogEventTask(client, null, "view_promotion", bundle, false));
    }

    public final void logSelectContent(String category, String contentType, String itemName) {
        category.getClass();
        Logger2.ensureReady();
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        bundle.putString("content_type", contentType);
        bundle.putString("item_name", itemName);
        MeasurementClient client = this.analytics.a;
        client.getClass();
        client.enqueue(new LogEventTask(client, null, "select_content", bundle, false));
    }

    public final void recordException(Throwable throwable) {
        // A null throwable throws on the caller's thread, not later inside the worker.
        throwable.getClass();
        Logger2.ensureReady();
        CrashReportSender crashReportSender = this.config.core.reportSender;
        Thread thread = Thread.currentThread();
        crashReportSender.getClass();
        // Timestamp and thread are taken on the calling thread before the write is handed to the
        // worker, so they reflect the moment of the call.
        long timestamp = System.currentTimeMillis();
        NoteSyncHelper noteSyncHelper = crashReportSender.worker;
        NonFatalEventWriter eventWriter = new NonFatalEventWriter(crashReportSender, timestamp, throwable, thread);
        noteSyncHelper.submitTask(new TaskAdapter(eventWriter, (byte)0));
    }
}
