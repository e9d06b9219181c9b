/*
 * Supplies a token by calling a stored CallableSource on every request and casting its result to
 * String.
 */
package unnamed;

public final class CallableStringAction extends BaseAction {
   public final CallableSource callable;

   public CallableStringAction(CallableSource callable) {
      super(false, null, null);
      this.callable = callable;
   }

   @Override
   public final String getToken() {
      try {
         return (String)this.callable.call();
      } catch (Exception e) {
         ErrorReporter.report(e);
         return null;
      }
   }
}
