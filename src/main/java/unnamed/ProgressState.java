/*
 * Mutable progress counters (total, elapsed, and a count that starts at 1) paired with a
 * ProgressEntry built from the given info and an optional parent.
 */
package unnamed;

public final class ProgressState {
    public long total = 0L;
    public long elapsed = 0L;
    public int count = 1;
    public final ProgressEntry delegate;

    public ProgressState(ProgressInfo information, ParentEntry parent) {
        if (parent == null) {
            delegate = new ProgressEntry(information, null);
        } else {
            delegate = new ProgressEntry(information, parent);
        }
    }
}
