package unnamed;

/**
 * The category table as the auto-sync worker's data source is given it.
 */
public final class CategoryStore {
    public final Object database;

    public CategoryStore(Object database) {
        this.database = database;
    }
}
