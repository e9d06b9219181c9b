/*
 * Mutable holder for two flags and two counts, read and written directly by callers.
 */
package unnamed;

public final class StateHolder {
    public boolean active;
    public int count;
    public int limit;
    public boolean pending;
}
