/*
 * Process-wide Provider whose get() returns the value held by a Lazy built around a new
 * ConfigHolder.
 */
package unnamed;

public final class SingletonSupplier implements Provider {

  public static final SingletonSupplier INSTANCE = new SingletonSupplier();

  public final Lazy provider;

  public SingletonSupplier() {
    ConfigHolder config = new ConfigHolder();
    provider = new Lazy(config);
  }

  @Override
  public Object get() {
    // The cast means a value of any type other than ConfigHolder fails here with
    // ClassCastException.
    return (ConfigHolder) provider.value;
  }
}
