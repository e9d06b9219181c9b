/*
 * EmptyState is a field-less value type with one shared EMPTY instance. equals is true for the
 * same object, false for anything that is not an EmptyState, and otherwise the result of
 * ResultUtils.objectsEqual on null pairs. hashCode hashes a constant array, so every instance gets
 * the same hash.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyState implements ValueSpec {
    public static final EmptyState EMPTY = new EmptyState();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyState)) {
            return false;
        }
        return ResultUtils.objectsEqual(null, null) && ResultUtils.objectsEqual(null, null)
                && ResultUtils.objectsEqual(null, null) && ResultUtils.objectsEqual(null, null)
                && ResultUtils.objectsEqual(null, null);
    }

    @Override
    public final int hashCode() {
        Boolean falseVal = Boolean.FALSE;
        Object[] elements = new Object[] { falseVal, falseVal, null, falseVal, falseVal, null, null, null, null };
        return Arrays.hashCode(elements);
    }
}
