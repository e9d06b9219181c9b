package unnamed;

/**
 * A row of the checklist adapter: getTimestamp is its id (also its key for the list diff) and
 * getRetryLimit its row type (1 title, 2 text, 3 checklist item, 4 new item, 5 chips, 6 images).
 */
public abstract class ChecklistRow extends Ticker implements ComparableEntry {
    @Override
    public final long key() {
        return getTimestamp();
    }
}
