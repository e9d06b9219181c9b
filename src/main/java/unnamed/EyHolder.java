/*
 * Provider singleton that wraps one MeasurementConsentFlags in an InstanceHolder and returns it
 * from get. init calls get on INSTANCE, which the static initializer creates.
 */
package unnamed;

public final class EyHolder implements Provider
{
    public final InstanceHolder holder;

    public EyHolder() {
        final MeasurementConsentFlags flags = new MeasurementConsentFlags();
        this.holder = new InstanceHolder(flags);
    }

    public static final EyHolder INSTANCE;

    public static void init() {
        EyHolder.INSTANCE.get();
    }

    @Override
    public final Object get() {
        return (MeasurementConsentFlags) this.holder.value;
    }

    static {
        INSTANCE = new EyHolder();
    }
}
