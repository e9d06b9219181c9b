/*
 * Mutable holder of four edge coordinates plus their owning ItemViewHolder.
 */
package unnamed;

public final class ViewBounds {
    public ItemViewHolder owner;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
