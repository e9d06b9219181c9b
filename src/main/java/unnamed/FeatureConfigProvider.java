/*
 * A singleton provider that wraps one FeatureConfig, built in the constructor, in a Lazy, and
 * whose get returns that value.
 */
package unnamed;

public final class FeatureConfigProvider implements Provider {
    public static final FeatureConfigProvider INSTANCE = new FeatureConfigProvider();
    public final Lazy holder;

    public FeatureConfigProvider() {
        FeatureConfig config = new FeatureConfig();
        holder = new Lazy(config);
    }

    @Override
    public final Object get() {
        return (FeatureConfig) holder.value;
    }
}
