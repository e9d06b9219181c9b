/*
 * Pairs a class with the ClassHandler for it; both are fixed at construction.
 */
package unnamed;

public final class ClassRegistration {
   public final Class type;
   public final ClassHandler handler;

   public ClassRegistration(Class type, ClassHandler handler) {
      this.type = type;
      this.handler = handler;
   }
}
