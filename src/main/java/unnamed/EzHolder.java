/*
 * Provider singleton that wraps one MeasurementItemFlags, created in the constructor, in an
 * InstanceHolder and returns it from get.
 */
package unnamed;

public final class EzHolder implements Provider
{
    public final InstanceHolder holder;

    public EzHolder() {
        final MeasurementItemFlags flags = new MeasurementItemFlags();
        this.holder = new InstanceHolder(flags);
    }

    public static final EzHolder INSTANCE;

    @Override
    public final Object get() {
        // The cast throws if the holder's value is not a MeasurementItemFlags.
        return (MeasurementItemFlags) this.holder.value;
    }

    static {
        INSTANCE = new EzHolder();
    }
}
