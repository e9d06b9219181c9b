/*
 * Sends analytics events through FirebaseAnalytics and passes throwables on to a CrashReporter.
 * Each public method first calls Logger2.ensureReady, then builds a Bundle of parameters and logs
 * it. The event name is either fixed ("purchase", "view_promotion", "select_content") or given by
 * the caller. The three-text trackEvent and logEvent both delegate to logSelectContent, so all
 * three log the same "select_content" bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class AnalyticsLogger {
    public final FirebaseAnalytics analytics;
    public final CrashReporter config;

    public AnalyticsLogger(FirebaseAnalytics firebaseAnalytics, CrashReporter crashReporter) {
        this.analytics = firebaseAnalytics;
        this.config = crashReporter;
    }

    /**
     * Each entry becomes a Pair, in the map's iteration order. bundleOf picks the Bundle put
     * method from each value's runtime type, so every value must be of a type a Bundle can hold.
     * An empty map logs the event with an empty bundle.
     */
    public final void logEvent(String eventName, Map map) {
        map.toString();
        Logger2.ensureReady();
        // Turn the map entries into key/value pairs for the bundle
        Pair[] pairs = new Pair[map.size()];
        // The array is sized from map.size() before the loop, so the map must not change while it
        // is copied or the index can run past the end.
        int index = 0;
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            pairs[index++] = new Pair(entry.getKey(), entry.getValue());
        }
        Bundle bundle = BundleKt.bundleOf(pairs);
        this.analytics.logEvent(eventName, bundle);
    }

    public final void logPurchase(String itemId, SessionSource category, LaunchSource variant) {
        // getClass() makes a null itemId throw NullPointerException before anything is logged.
        itemId.getClass();
        String categoryKey = category.key;
        Logger2.ensureReady();
        Bundle bundle = new Bundle();
        bundle.putString("item_category", categoryKey);
        String variantKey = variant.key;
        // item_name joins the two keys with an underscore; for example, category key "a" and
        // variant key "b" give "a_b".
        bundle.putString("item_name", new StringBuilder(categoryKey).append("_").append(variantKey).toString());
        bundle.putString("item_id", itemId);
        this.analytics.logEvent("purchase", bundle);
    }

    public final void logViewPromotion(String itemId, SessionSource category, LaunchSource variant) {
        String categoryKey = category.key;
        Logger2.ensureReady();
        Bundle bundle = new Bundle();
        bundle.putString("item_category", categoryKey);
        String variantKey = variant.key;
        bundle.putString("item_name", new StringBuilder(categoryKey).append("_").append(variantKey).toString());
        bundle.putString("item_id", itemId);
        this.analytics.logEvent("view_promotion", bundle);
    }

    public final void logSelectContent(String category, String contentType, String itemName) {
        // Throws NullPointerException for a null category before the event is sent.
        category.getClass();
        Logger2.ensureReady();
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        bundle.putString("content_type", contentType);
        bundle.putString("item_name", itemName);
        this.analytics.logEvent("select_content", bundle);
    }

    public final void recordException(Throwable throwable) {
        // A null throwable throws NullPointerException here, before anything reaches the crash
        // reporter.
        throwable.getClass();
        Logger2.ensureReady();
        this.config.recordException(throwable);
    }

    /**
     * The settings screen's name for logSelectContent(category, action, label).
     */
    public final void trackEvent(String category, String action, String label) {
        logSelectContent(category, action, label);
    }

    /**
     * Three texts: the same as logSelectContent(category, action, label).
     */
    public final void logEvent(String category, String action, String label) {
        logSelectContent(category, action, label);
    }
}
