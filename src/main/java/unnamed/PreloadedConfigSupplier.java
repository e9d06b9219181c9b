/*
 * Singleton supplier returning the single PreloadedConfig held by its InstanceHolder.
 */
package unnamed;

public final class PreloadedConfigSupplier implements ValueSupplier {
   public static final PreloadedConfigSupplier INSTANCE = new PreloadedConfigSupplier();
   public final InstanceHolder holder = new InstanceHolder(new PreloadedConfig());

   /**
    * Calling get forces class initialization, so the instance is created ahead of its first real
    * use.
    */
   public static void preload() {
      INSTANCE.get();
   }

   @Override
   public final Object get() {
      return (PreloadedConfig) this.holder.value;
   }
}
