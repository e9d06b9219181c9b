/*
 * Holds two long values and a set of flags as one immutable value whose equality and hash cover
 * all three fields, so two instances with the same numbers and equal sets compare equal.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConfigValue) {
            ConfigValue that = (ConfigValue) o;
            return this.delta == that.delta && this.maxAllowedDelay == that.maxAllowedDelay && this.flags.equals(that.flags);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        long maxAllowedDelay = this.maxAllowedDelay;
        // Each long is folded to an int by XOR of its high and low 32 bits, mixed with 1000003
        // under wrapping multiplication, then XORed with the set's hash; flags must be non-null
        // here and in equals, or a NullPointerException is thrown.
        return this.flags.hashCode() ^ ((((int) (delta ^ (delta >>> 32))) ^ 1000003) * 1000003 ^ ((int) (maxAllowedDelay ^ (maxAllowedDelay >>> 32)))) * 1000003;
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
