package unnamed;

/**
 * A row holder that can scroll its content by an offset once bound.
 */
public interface OffsetTarget {
    void applyOffset(int offsetX, int offsetY);
}
