/*
 * A Map that also implements gx0 and declares toImmutable.
 */
package unnamed;

import java.util.Map;

public interface ExtendedMap extends Map, gx0 {
    Object toImmutable();
}
