package unnamed;

/**
 * A list row that the checklist diff matches by key: two rows with the same key are the same row.
 */
public interface ComparableEntry {
    long key();
}
