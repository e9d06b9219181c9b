package unnamed;

/**
 * Where the checklist aligns its rows.
 */
public enum AnchorPosition {
    DEFAULT,
    START,
    END
}
