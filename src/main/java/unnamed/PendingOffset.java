package unnamed;

/**
 * A scroll offset waiting to be applied to the holder bound at position (-1: none).
 */
public final class PendingOffset {
    public int position = -1;
    public int offsetX;
    public int offsetY;
}
