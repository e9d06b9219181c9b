/*
 * Abstract timestamp source whose retry limit defaults to five unless overridden.
 */
package unnamed;

public abstract class Ticker {
    public abstract long getTimestamp();

    public int getRetryLimit() {
        return 5;
    }
}
