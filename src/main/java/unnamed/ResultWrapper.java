/*
 * Pairs a success flag with an optional throwable; shared true and false instances without a
 * throwable are built once at class load.
 */
package unnamed;

public final class ResultWrapper {
   public static ResultWrapper FALSE_RESULT;
   public static ResultWrapper TRUE_RESULT;
   public final boolean success;
   public final Throwable throwable;

   public ResultWrapper(Throwable throwable, boolean success) {
      this.success = success;
      this.throwable = throwable;
   }

   static {
      // When freshResults is set, both shared constants stay null, and callers must create their
      // own results.
      if (ResultSettings.freshResults) {
         FALSE_RESULT = null;
         TRUE_RESULT = null;
      } else {
         FALSE_RESULT = new ResultWrapper((Throwable)null, false);
         TRUE_RESULT = new ResultWrapper((Throwable)null, true);
      }
   }
}
