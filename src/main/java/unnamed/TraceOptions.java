/*
 * An immutable wrapper around a single byte of trace flags, compared and hashed by that byte
 * alone. toString reports only bit 0 as sampled, and DEFAULT has no flags set.
 */
package unnamed;

import java.util.Arrays;

public final class TraceOptions {
    public final byte flags;

    public TraceOptions(byte flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TraceOptions)) {
            return false;
        } else {
            TraceOptions other = (TraceOptions)o;
            return this.flags == other.flags;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element byte array, so equal flags always give equal hashes; for flags 1
        // the hash is 31 * 1 + 1 = 32.
        return Arrays.hashCode(new byte[]{this.flags});
    }

    @Override
    public final String toString() {
        return "TraceOptions{sampled=" + ((this.flags & (byte)1) != (byte)0) + "}";
    }

    static {
        // This static block assigns DEFAULT before its declaration appears in the text, which Java
        // allows for a plain assignment.
        TraceOptions defaultOptions = new TraceOptions((byte)0);
        DEFAULT = defaultOptions;
    }

    public static final TraceOptions DEFAULT;
}
