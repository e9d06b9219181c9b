package unnamed;

/**
 * How a bottom sheet shows its menu: a grid of icons or a vertical list.
 */
public enum SheetMode {
    GRID_MODE,
    LIST_MODE
}
