/*
 * Holds one untyped holder object whose real type depends on the constructor: a LoaderSource, a
 * ServiceRegistry, a LinkedHashMap or an ArrayDeque. Each method casts holder to the type it
 * needs. A method called on a wrapper built with a different constructor fails with
 * ClassCastException. The ServiceRegistry accessors return its components after checkInitialized
 * or checkPresent has checked them. addToPool uses the ArrayDeque as a capped pool. createAdapter
 * uses the LoaderSource.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

public abstract class BaseWrapper implements ProviderSource, ComponentProvider {

    /**
     * Only the constructor and the methods that fit together agree on what this object is.
     */
    public final Object holder;

    public BaseWrapper(LoaderSource source) {
        this.holder = source;
    }

    public BaseWrapper(ServiceRegistry registry) {
        // The registry is checked by Types.checkNotNull before it is stored.
        Types.checkNotNull(registry);
        this.holder = registry;
    }

    @Override
    public Context getContext() {
        return ((ServiceRegistry) this.holder).context;
    }

    @Override
    public AppConfig getConfig() {
        return ((ServiceRegistry) this.holder).config;
    }

    @Override
    public BillingComponent getBillingClient() {
        BillingComponent component = ((ServiceRegistry) this.holder).billingComponent;
        // The billing component is passed to checkInitialized before it is handed out, as are the
        // preferences below.
        ServiceRegistry.checkInitialized(component);
        return component;
    }

    @Override
    public PreferencesComponent getPreferences() {
        PreferencesComponent preferences = ((ServiceRegistry) this.holder).preferences;
        ServiceRegistry.checkInitialized(preferences);
        return preferences;
    }

    @Override
    public EventLogger getLogger() {
        return ((ServiceRegistry) this.holder).logger;
    }

    public void addToPool(PooledItem item) {
        // Only a wrapper built by the byte constructor with a value other than 1 holds an
        // ArrayDeque here.
        ArrayDeque arrayDeque = (ArrayDeque) this.holder;
        // The pool holds at most 20 items; further ones are dropped.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(item);
        }
    }

    public BaseWrapper(byte b) {
        switch (b) {
            case 1:
                this.holder = new LinkedHashMap<>();
                break;
            default:
                // The initial capacity of 20 matches the cap that addToPool enforces.
                this.holder = new ArrayDeque<>(20);
                break;
        }
    }

    public SettingsComponent getSettings() {
        SettingsComponent settings = ((ServiceRegistry) this.holder).settings;
        // Settings and cache go through checkPresent rather than checkInitialized.
        ServiceRegistry.checkPresent(settings);
        return settings;
    }

    public CacheComponent getCache() {
        CacheComponent cache = ((ServiceRegistry) this.holder).cache;
        ServiceRegistry.checkPresent(cache);
        return cache;
    }

    public void flushPreferences() {
        PreferencesComponent preferences = ((ServiceRegistry) this.holder).preferences;
        ServiceRegistry.checkInitialized(preferences);
        // flush is called only after the preferences component has passed checkInitialized.
        preferences.flush();
    }

    @Override
    public SourceAdapter createAdapter(AdapterFactory factory) {
        // The holder must be the LoaderSource from the first constructor. The adapter is built in
        // mode 2.
        return new LoaderAdapter((LoaderSource) this.holder, (byte) 2);
    }
}
