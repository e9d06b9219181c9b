/*
 * Singleton supplier returning the single Config held by its InstanceHolder, created with the
 * supplier.
 */
package unnamed;

public final class ConfigSupplier implements ValueSupplier {
   public static final ConfigSupplier INSTANCE = new ConfigSupplier();
   public final InstanceHolder holder = new InstanceHolder(new Config());

   @Override
   public final Object get() {
      return (Config) this.holder.value;
   }
}
