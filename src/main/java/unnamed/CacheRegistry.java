/*
 * Holds two process-wide static stores: a concurrent map and a four-entry slot array.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {
   public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
   public static final CacheSlot[] slots = new CacheSlot[4];
}
