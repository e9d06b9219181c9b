/*
 * Immutable holder pairing an API request with an integer count and a ResultCallback.
 */
package unnamed;

public final class RequestHolder {
    public final ApiMethodCallback request;
    public final int count;
    public final ResultCallback callback;

    public RequestHolder( ApiMethodCallback method, int i, ResultCallback resultCallback) {
        this.request = method;
        this.count = i;
        this.callback = resultCallback;
    }
}
