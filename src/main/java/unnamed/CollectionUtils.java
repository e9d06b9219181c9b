package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Kotlin collection helpers called from Java.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * A new list with the items of the collection, in order (Kotlin's toList).
     */
    public static ArrayList copyOf(Collection items) {
        return new ArrayList(items);
    }

    /**
     * The size of a collection, else 10 (Kotlin's collectionSizeOrDefault).
     */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    /**
     * A fixed-size list of the items (Kotlin's listOf).
     */
    public static List listOf(Object[] items) {
        return java.util.Arrays.asList(items);
    }

    /**
     * The items that are not null, in their order.
     */
    public static ArrayList filterNotNull(Iterable items) {
        ArrayList result = new ArrayList();
        for (Object item : items) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
