/*
 * Provides an immutable list of fixed length whose element i is read from slot 2i or 2i+1 of a
 * shared array, with no copying.
 */
package unnamed;

import java.util.Objects;

/*
 * List view over every other element of a backing array, starting at index 0 or 1.
 */
public final class ImmutableArrayList extends ProductQueryConstants {
    public final transient Object[] elements;
    public final transient boolean oddIndices;
    public final transient int length;
    public ImmutableArrayList(Object[] elements, int oddIndices, int length) {
        this.elements = elements;
        // Any nonzero value selects the odd slots.
        this.oddIndices = oddIndices != 0;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // Indices outside 0 to length-1 are rejected here, before the array is touched.
        GeneralUtils.checkIndex(i, this.length);
        // For example, i = 2 reads elements[5] when oddIndices is true and elements[4] when it is
        // false.
        Object obj = this.elements[oddIndices ? i + i + 1 : i + i];
        // A null slot throws instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
    @Override
    public final int size() {
        return this.length;
    }
}
