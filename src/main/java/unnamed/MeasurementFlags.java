/*
 * Builds a flag configuration for the measurement package and exposes one boolean flag, which
 * defaults to false when no value is configured.
 */
package unnamed;

public final class MeasurementFlags {

    static {
        FlagConfig flagConfig = new FlagConfig(
                UriFactory.forPackage("com.google.android.gms.measurement"),
                "", "",
                true, true
        );
        increaseParamLengthsFlag = flagConfig.defineBoolean("measurement.increase_param_lengths", false);
        // The returned long flag is not stored; only its definition side effect remains.
        flagConfig.defineLong("measurement.id.increase_param_lengths", 0L);
    }

    public static final Flag increaseParamLengthsFlag;

}
