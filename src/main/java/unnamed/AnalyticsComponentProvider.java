/*
 * Creates and caches one component per origin for the two origins "fiam" and "clx", and registers
 * an event listener on the shared AppStateHolder for each new component. getComponent skips
 * origins in OriginLists.EXCLUDED and builds a component only when the map has no non-null entry
 * for that origin. It then stores the component in the concurrent map and returns a new
 * CommonHelper. Every other path returns null.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsComponentProvider implements ComponentSource {
    public static volatile AnalyticsComponentProvider instance;
    public final AppStateHolder delegate;
    /**
     * Maps an origin string to its component; a present non-null entry stops getComponent from
     * building another one.
     */
    public final ConcurrentHashMap components;

    public AnalyticsComponentProvider(AppStateHolder appStateHolder) {
        Types.requireNonNull(appStateHolder);
        this.delegate = appStateHolder;
        this.components = new ConcurrentHashMap();
    }

    /**
     * Example: the first call with "clx" builds a NoteBackupTask, caches it and returns a
     * CommonHelper; a second "clx" call finds the cached entry and returns null, as does any
     * origin other than the two known ones.
     */
    public final CommonHelper getComponent(String origin, ShortcutPinHelper shortcutPinHelper) {
        if (!OriginLists.EXCLUDED.contains(origin)) {
            boolean empty = origin.isEmpty();
            ConcurrentHashMap concurrentHashMap = this.components;
            // An empty origin skips the cache lookup, but it matches neither known origin, so it
            // still ends with null and nothing is stored.
            if (empty || !concurrentHashMap.containsKey(origin) || concurrentHashMap.get(origin) == null) {
                Object component;
                if ("fiam".equals(origin)) {
                    NoteQueryBuilder queryBuilder = new NoteQueryBuilder((byte) 18, false);
                    component = queryBuilder;
                    queryBuilder.secondary = shortcutPinHelper;
                    // The listener gets byte 0 here and byte 1 in the "clx" branch, so the two
                    // kinds of component are registered with different values.
                    this.delegate.registerOnEventListener(new AnalyticsEventListener(component, (byte) 0));
                    queryBuilder.primary = new HashSet();
                } else if ("clx".equals(origin)) {
                    NoteBackupTask task = new NoteBackupTask((byte) 23);
                    component = task;
                    task.target = shortcutPinHelper;
                    this.delegate.registerOnEventListener(new AnalyticsEventListener(component, (byte) 1));
                } else {
                    component = null;
                }
                if (component != null) {
                    concurrentHashMap.put(origin, component);
                    return new CommonHelper((byte) 15);
                }
            }
        }
        return null;
    }
}
