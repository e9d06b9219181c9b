/*
 * A singleton provider that wraps one ServiceConfig, built in the constructor, in a Lazy, and
 * whose get returns that value.
 */
package unnamed;

public final class ServiceConfigProvider implements Provider {
    public static final ServiceConfigProvider INSTANCE = new ServiceConfigProvider();
    public final Lazy holder;

    public ServiceConfigProvider() {
        ServiceConfig config = new ServiceConfig();
        holder = new Lazy(config);
    }

    @Override
    public final Object get() {
        return (ServiceConfig) holder.value;
    }
}
