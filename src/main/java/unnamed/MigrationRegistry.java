/*
 * Groups migrations into a map from start version to a TreeMap of end versions, so the ends under
 * one start stay sorted.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Holds migrations keyed by start version and then by end version.
 */
public final class MigrationRegistry {
    public final LinkedHashMap migrations;

    public MigrationRegistry(byte mode) {
        switch (mode) {
            case 1:
                migrations = new LinkedHashMap();
                break;
            default:
                // Any mode other than 1 makes the outer map access-ordered (third argument true),
                // so each get moves that start version to the end of iteration order.
                migrations = new LinkedHashMap(0, 0.75F, true);
                break;
        }
    }

    public void addMigrations(l61... migrations) {
        for (l61 migration : migrations) {
            byte start = migration.a;
            byte end = migration.b;
            // Byte versions are widened to Integer keys, and both maps must always be queried with
            // the same boxed Integer type.
            Integer key = (int) start;
            LinkedHashMap map = this.migrations;
            Object obj = map.get(key);
            if (obj == null) {
                obj = new TreeMap();
                map.put(key, obj);
            }
            TreeMap targetMap = (TreeMap) obj;
            // A duplicate start/end pair replaces the earlier migration and logs a warning naming
            // both.
            if (targetMap.containsKey((int) end)) {
                Log.w("ROOM", "Overriding migration " + targetMap.get(Integer.valueOf(end)) + " with " + migration);
            }
            targetMap.put(Integer.valueOf(end), migration);
        }
    }
}
