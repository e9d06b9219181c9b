/*
 * Wraps the application context, never the passed context itself, so holding it does not keep an
 * activity alive, and carries shared loading configuration. The component registry is obtained
 * through a LazySupplier built from the flag configuration when getRegistry is called.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public final class GlideContext extends ContextWrapper {
    /**
     * A single static default is shared by every instance.
     */
    public static final DefaultTransitions DEFAULT_TRANSITION_OPTIONS = new DefaultTransitions();
    public final LoadEngine requestOptionsFactory;
    public final List defaultRequestListeners;
    public DefaultRequestConfig defaultRequestOptions;
    public final dx engine;
    public final z11 registry;
    public final LazySupplier lazyRegistry;
    public final g9 arrayPool;
    public final MultiTypeHolder defaultTransitionOptions;

    public GlideContext(Context context, z11 arrayPool, FlagConfig flagConfig, dx cacheKeyGenerator, TypedFactory factory, g9 arrayMap, List list, LoadEngine requestOptionsFactory, MultiTypeHolder transitionOptions) {
        super(context.getApplicationContext());
        // Parameter names do not match the fields: arrayPool is stored in registry, and arrayMap
        // is stored in arrayPool.
        this.registry = arrayPool;
        this.engine = cacheKeyGenerator;
        this.defaultRequestListeners = list;
        this.arrayPool = arrayMap;
        this.requestOptionsFactory = requestOptionsFactory;
        this.defaultTransitionOptions = transitionOptions;
        this.lazyRegistry = new LazySupplier(flagConfig);
    }

    public final ComponentRegistry getRegistry() {
        return (ComponentRegistry) lazyRegistry.get();
    }
}
