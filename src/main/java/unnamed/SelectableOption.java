package unnamed;

/**
 * The chips under an editor note, by chip type (ordinal): its reminder and its category.
 */
public enum SelectableOption {
    REMINDER,
    CATEGORY
}
