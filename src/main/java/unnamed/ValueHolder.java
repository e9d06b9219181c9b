package unnamed;

import java.util.Objects;

/**
 * Holds one value (the auto-sync worker's database and preferences, a key).
 */
public class ValueHolder {
    public Object value;

    public ValueHolder() {
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    /**
     * Equal to another holder of an equal value.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ValueHolder && Objects.equals(this.value, ((ValueHolder) obj).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.value);
    }
}
