/*
 * Owns a list of child entries; releaseAll destroys each child, then empties the backing array.
 */
package unnamed;

public class ChildListOwner extends ClearableModel {
   public static final ModelFactory ACTIVE = new ModelFactory((byte)1);
   public final ArrayMap2 children = new ArrayMap2();
   public boolean enabled = false;

   @Override
   public final void releaseAll() {
      ArrayMap2 children = this.children;
      int size = children.size;

      int i;
      for(i = 0; i < size; ++i) {
         ChildEntry disposable = (ChildEntry)children.values[i];
         disposable.destroy(true);
      }

      // Clears the used slots so the array stops referencing the destroyed children, then resets
      // size so the list reads as empty.
      i = children.size;
      Object[] values = children.values;

      for(int i2 = 0; i2 < i; ++i2) {
         values[i2] = null;
      }

      children.size = 0;
   }
}
