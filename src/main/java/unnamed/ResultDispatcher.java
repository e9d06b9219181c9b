/*
 * Runnable that delivers a result to an ActivityResultRegistry for a request code. Kind 0 hands
 * over a synchronous contract result. Any other kind turns an IntentSender failure into a
 * dispatched result.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

public final class ResultDispatcher implements Runnable {
   public final byte kind;
   public final ActivityResultRegistry registry;
   public final int requestCode;
   public final Object payload;

   public ResultDispatcher(ActivityResultRegistry registry, int requestCode, Object payload, byte kind) {
      this.kind = kind;
      this.registry = registry;
      this.requestCode = requestCode;
      this.payload = payload;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      Object payload = this.payload;
      int requestCode = this.requestCode;
      ActivityResultRegistry registry = this.registry;
      // Kind 0 delivers a synchronous result; any other kind reports a failed intent sender launch.
      switch (kind) {
         case 0: {
            Object value = ((ActivityResultContract.SynchronousResult) payload).value;
            // A request code with no registered key drops the result silently.
            String key = (String) registry.rcToKey.get(requestCode);
            if (key != null) {
               ActivityResultRegistry.CallbackAndContract callbackAndContract = (ActivityResultRegistry.CallbackAndContract) registry.keyToCallback.get(key);
               // With no callback registered for the key, any raw pending result is removed and
               // the parsed value is stored under the key instead.
               if ((callbackAndContract != null ? callbackAndContract.callback : null) == null) {
                  registry.pendingResults.remove(key);
                  registry.parsedPendingResults.put(key, value);
               } else {
                  ActivityResultCallback callback = callbackAndContract.callback;
                  // The callback fires only if the key was in launchedKeys, and removing it there
                  // ensures at most one delivery per launch.
                  if (registry.launchedKeys.remove(key)) {
                     callback.onActivityResult(value);
                  }
               }
            }
            return;
         }
         default: {
            IntentSender.SendIntentException exception = (IntentSender.SendIntentException) payload;
            // The failure is dispatched with result code 0, which is Activity.RESULT_CANCELED. The
            // exception is attached as an extra on an intent-sender-request action.
            registry.dispatchResult(requestCode, 0,
                  new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                  .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
            return;
         }
      }
   }
}
