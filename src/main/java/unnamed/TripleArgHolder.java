/*
 * Concrete holder that passes its three arguments straight to BaseArgHolder.
 */
package unnamed;

public final class TripleArgHolder extends BaseArgHolder {
   public TripleArgHolder(HolderArg dependencies, HolderArg arg, HolderArg arg2) {
      super(dependencies, arg, arg2);
   }
}
