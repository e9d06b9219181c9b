package unnamed;

import java.util.UUID;

/**
 * Small functions of the trash's empty action: kind 3 reads a uuid string (null when it is no
 * UUID), kind 4 keeps non-null values.
 */
public final class CommonFunctions implements ShortcutFunction, ObjectFilter {
    public final byte kind;

    public CommonFunctions(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        try {
            return UUID.fromString((String) value);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public final boolean test(Object value) {
        return value != null;
    }
}
