/*
 * Receives the Exception of an operation that failed.
 */
package unnamed;

public interface ErrorListener {
    void onFailure(Exception exc);
}
