/*
 * Note sort orders, plus one sortComparator handler shared by every constant.
 */
package unnamed;

public enum SortOrder {
    NONE,
    LAST_MODIFIED_DATE,
    CREATED_DATE;

    public static final MultiFacetHandler sortComparator =
            new MultiFacetHandler((byte) 24);
}
