/*
 * Produces one configuration or flag value chosen by the type byte, and separately unwraps
 * RequestMessage objects through apply. Each produce case first calls get() on a supplier
 * singleton, then reads a flag holder and casts its value to Long, String or Boolean. Cases 0, 2
 * and 26 narrow their Long to Integer. The Long and Boolean results of the other cases are checked
 * for null, while String results are returned without a check. Type 8 and any byte not listed fall
 * to the default case.
 */
package unnamed;

import java.util.Objects;

public final class FlagValueSupplier implements Producer, Mapper {
    public final byte type;

    /**
     * The byte is not range-checked here; an unlisted value is accepted and handled by the default
     * branch of produce.
     */
    public FlagValueSupplier(byte b) {
        this.type = b;
    }

    @Override
    public Object produce() {
        switch (this.type) {
            case 0:
                // The value from get() is discarded, and the call is made before the flag is read.
                ConfigFlagsSupplier.instance.get();
                // Narrowing keeps only the low 32 bits, so a stored 4294967297L yields 1. A null
                // value throws NullPointerException when it is unboxed.
                return Integer.valueOf((int) ((Long) ConfigFlags.forKind0.read()).longValue());
            case 1:
                ConfigFlagsSupplier.instance.get();
                Long kind1Value = (Long) ConfigFlags.forKind1.read();
                // A null flag value throws NullPointerException here instead of being returned.
                Objects.requireNonNull(kind1Value);
                return kind1Value;
            case 2:
                ConfigFlagsSupplier.instance.get();
                return Integer.valueOf((int) ((Long) ConfigFlags.forKind2.read()).longValue());
            case 3:
                // Cases 3, 10 and 15 read from ToggleFlags after calling
                // ToggleFlagsSupplier.get().
                ToggleFlagsSupplier.instance.get();
                Boolean kind3Value = (Boolean) ToggleFlags.forKind3.read();
                Objects.requireNonNull(kind3Value);
                return kind3Value;
            case 4:
                ConfigFlagsSupplier.instance.get();
                // String values are returned as read, so the caller can receive null.
                return (String) ConfigFlags.forKind4.read();
            case 5:
                ConfigFlagsSupplier.instance.get();
                Long kind5Value = (Long) ConfigFlags.forKind5.read();
                Objects.requireNonNull(kind5Value);
                return kind5Value;
            case 6:
                ConfigFlagsSupplier.instance.get();
                return (String) ConfigFlags.forKind6.read();
            case 7:
                ConfigFlagsSupplier.instance.get();
                return (String) ConfigFlags.forKind7.read();
            // Reached for type 8 and for every byte not listed, including negative ones.
            default:
                FeatureFlagsSupplier.instance.get();
                Boolean defaultValue = (Boolean) FeatureFlags.forDefaultKind.read();
                Objects.requireNonNull(defaultValue);
                return defaultValue;
            case 9:
                ConfigFlagsSupplier.instance.get();
                return (String) ConfigFlags.forKind9.read();
            case 10:
                ToggleFlagsSupplier.instance.get();
                Boolean kind10Value = (Boolean) ToggleFlags.forKind10.read();
                Objects.requireNonNull(kind10Value);
                return kind10Value;
            case 11:
                // Cases 11, 12, 14, 16, 17 and 19 to 23 each use a supplier and a flag class of
                // their own, and read that class's enabled flag.
                Kind11FlagSupplier.instance.get();
                Boolean kind11Value = (Boolean) Kind11Flag.enabled.read();
                Objects.requireNonNull(kind11Value);
                return kind11Value;
            case 12:
                Kind12FlagSupplier.instance.get();
                Boolean kind12Value = (Boolean) Kind12Flag.enabled.read();
                Objects.requireNonNull(kind12Value);
                return kind12Value;
            case 13:
                ConfigFlagsSupplier.instance.get();
                return (String) ConfigFlags.forKind13.read();
            case 14:
                Kind14FlagSupplier.instance.get();
                Boolean kind14Value = (Boolean) Kind14Flag.enabled.read();
                Objects.requireNonNull(kind14Value);
                return kind14Value;
            case 15:
                ToggleFlagsSupplier.instance.get();
                Boolean kind15Value = (Boolean) ToggleFlags.forKind15.read();
                Objects.requireNonNull(kind15Value);
                return kind15Value;
            case 16:
                Kind16FlagSupplier.instance.get();
                Boolean kind16Value = (Boolean) Kind16Flag.enabled.read();
                Objects.requireNonNull(kind16Value);
                return kind16Value;
            case 17:
                Kind17FlagSupplier.instance.get();
                Boolean kind17Value = (Boolean) Kind17Flag.enabled.read();
                Objects.requireNonNull(kind17Value);
                return kind17Value;
            case 18:
                ConfigFlagsSupplier.instance.get();
                return (String) ConfigFlags.forKind18.read();
            case 19:
                Kind19FlagSupplier.instance.get();
                Boolean kind19Value = (Boolean) Kind19Flag.enabled.read();
                Objects.requireNonNull(kind19Value);
                return kind19Value;
            case 20:
                Kind20FlagSupplier.instance.get();
                Boolean kind20Value = (Boolean) Kind20Flag.enabled.read();
                Objects.requireNonNull(kind20Value);
                return kind20Value;
            case 21:
                Kind21FlagSupplier.instance.get();
                Boolean kind21Value = (Boolean) Kind21Flag.enabled.read();
                Objects.requireNonNull(kind21Value);
                return kind21Value;
            case 22:
                Kind22FlagSupplier.instance.get();
                Boolean kind22Value = (Boolean) Kind22Flag.enabled.read();
                Objects.requireNonNull(kind22Value);
                return kind22Value;
            case 23:
                Kind23FlagSupplier.instance.get();
                Boolean kind23Value = (Boolean) Kind23Flag.enabled.read();
                Objects.requireNonNull(kind23Value);
                return kind23Value;
            case 24:
                // The default case and cases 24, 25, 27 and 28 read from FeatureFlags after
                // calling FeatureFlagsSupplier.get().
                FeatureFlagsSupplier.instance.get();
                Boolean kind24Value = (Boolean) FeatureFlags.forKind24.read();
                Objects.requireNonNull(kind24Value);
                return kind24Value;
            case 25:
                FeatureFlagsSupplier.instance.get();
                Boolean kind25Value = (Boolean) FeatureFlags.forKind25.read();
                Objects.requireNonNull(kind25Value);
                return kind25Value;
            case 26:
                ConfigFlagsSupplier.instance.get();
                // Uses the same 32-bit narrowing as cases 0 and 2.
                return Integer.valueOf((int) ((Long) ConfigFlags.forKind26.read()).longValue());
            case 27:
                FeatureFlagsSupplier.instance.get();
                Boolean kind27Value = (Boolean) FeatureFlags.forKind27.read();
                Objects.requireNonNull(kind27Value);
                return kind27Value;
            case 28:
                FeatureFlagsSupplier.instance.get();
                Boolean kind28Value = (Boolean) FeatureFlags.forKind28.read();
                Objects.requireNonNull(kind28Value);
                return kind28Value;
        }
    }

    @Override
    public Object apply(Object obj) {
        // apply ignores the type byte. An argument that is not a RequestMessage fails the cast
        // with ClassCastException, and a null argument throws NullPointerException.
        return ((RequestMessage) obj).unwrap();
    }
}
