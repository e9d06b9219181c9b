/*
 * A plain mutable holder for one entry's checked, visible and enabled flags and its index.
 */
package unnamed;

public final class SelectionState {
    public boolean checked;
    public boolean visible;
    public boolean enabled;
    public int     index;
}
