/*
 * Single-method callback that is handed an AppStateHolder through onResult.
 */
package unnamed;

public interface ResultListener {
   void onResult(AppStateHolder state);
}
