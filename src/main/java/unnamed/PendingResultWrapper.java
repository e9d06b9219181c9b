/*
 * Concrete BasePendingResult subclass bound to an ApiClient that adds no behavior of its own.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultWrapper extends BasePendingResult {
   public PendingResultWrapper(ApiClient client) {
      super(client);
   }
}
