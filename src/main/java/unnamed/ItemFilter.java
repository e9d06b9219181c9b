/*
 * Base filter tied to a ConstraintTracker, with a fixed priority of 7. It accepts work whose
 * network-type constraint is 5.
 */
package unnamed;

public abstract class ItemFilter {
   public final ConstraintTracker owner;

   public ItemFilter(ConstraintTracker owner) {
      this.owner = owner;
   }

   public int getPriority() {
      return 7;
   }

   public boolean isEligible(WorkSpec workSpec) {
      boolean eligible;
      if (workSpec.constraints.networkType == 5) {
         eligible = true;
      } else {
         eligible = false;
      }

      return eligible;
   }

   /**
    * The value is read as a NetworkState. It returns false only when the network is both connected
    * and metered, and true in every other case.
    */
   public boolean isDismissible(Object value) {
      NetworkState state = (NetworkState) value;
      if (state.isConnected && state.isMetered) {
         return false;
      } else {
         return true;
      }
   }
}
