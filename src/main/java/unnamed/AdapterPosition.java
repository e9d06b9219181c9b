/*
 * Pairs a NoteSyncHelper with an int position, both kept in final fields that are set once.
 */
package unnamed;

public final class AdapterPosition {
    public final NoteSyncHelper adapter;
    public final int position;

    public AdapterPosition(NoteSyncHelper adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
