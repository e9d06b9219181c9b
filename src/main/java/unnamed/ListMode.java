package unnamed;

/**
 * How a bottom sheet lays out its items.
 */
public enum ListMode {
    LIST_MODE,
    GRID_MODE
}
