/*
 * Stores objects by index in an array that grows on demand: reading past the end yields null, and
 * writing past the end installs a larger copy of the backing array. Each method reads the volatile
 * array field once, so one call works on one array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentGrowableArray {

    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentGrowableArray(final int initialCapacity) {
        this.array = new AtomicReferenceArray<Object>(initialCapacity);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(final int index) {
        final AtomicReferenceArray<Object> array = this.array;
        if (index < array.length())
            return array.get(index);
        return null;
    }

    public final void set(
            final int index,
            final Element element) {
        AtomicReferenceArray<Object> array = this.array;
        final int listSize = array.length();
        if (index < listSize) {
            array.set(index, element);
        } else {
            // Grow to at least double the current length and copy the old entries over.
            final AtomicReferenceArray<Object> newList =
                    new AtomicReferenceArray<Object>(
                            index + 1 < listSize * 2
                                    ? listSize * 2
                                    : index + 1);
            // E.g. from length 4, index 5 gives length 8 and index 20 gives 21; from length 0,
            // index 0 gives 1.
            for (int i = 0; i < listSize; i++)
                newList.set(i, array.get(i));
            newList.set(index, element);
            this.array = array = newList;
        }
    }
}
