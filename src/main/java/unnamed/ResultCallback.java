/*
 * Callback that receives a call request together with its result.
 */
package unnamed;

public interface ResultCallback {

    void onResult(CallRequest request, CallResult response);
}
