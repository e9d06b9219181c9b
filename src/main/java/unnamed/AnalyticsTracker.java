package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Logs the backup screen's (kind 1) and the auto-sync worker's (kind 0) analytics events.
 */
public final class AnalyticsTracker {
    public final AnalyticsLogger logger;
    public final byte kind;

    public AnalyticsTracker(AnalyticsLogger logger, byte kind) {
        this.logger = logger;
        this.kind = kind;
    }

    /**
     * An event without parameters.
     */
    public static void logEvent(AnalyticsTracker tracker, String eventName) {
        tracker.logger.logEvent(eventName, new LinkedHashMap());
    }

    /**
     * A worker event with its properties, the work's tags and its run attempt count.
     */
    public final void track(String eventName, Set<String> tags, int runAttemptCount, Map<String, Object> properties) {
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>(properties);
        parameters.put("tags", String.join(",", tags));
        parameters.put("run_attempt_count", runAttemptCount);
        this.logger.logEvent(eventName, parameters);
    }
}
