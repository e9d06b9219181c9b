package unnamed;

/**
 * Steps of the hash codes of the value classes, and parsing of the sort preferences.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * (hash + the string's hash, 0 for null) * multiplier.
     */
    public static int combine(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * (hash + value) * multiplier.
     */
    public static int combine(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /**
     * (hash + Long.hashCode(value)) * multiplier.
     */
    public static int combineLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Code of a settings_sort_by value: TITLE 1, EDITED_DATE 2, CREATED_DATE 3, REMINDER 4, COLOR 5,
     * CATEGORY 6. Any other name throws IllegalArgumentException.
     */
    public static int parseSortBy(String name) {
        switch (name) {
            case "TITLE":
                return 1;
            case "EDITED_DATE":
                return 2;
            case "CREATED_DATE":
                return 3;
            case "REMINDER":
                return 4;
            case "COLOR":
                return 5;
            case "CATEGORY":
                return 6;
            default:
                throw new IllegalArgumentException("No sort by constant " + name);
        }
    }

    /**
     * Code of a setting_sort_order value: ASC 1, DESC 2. Any other name throws
     * IllegalArgumentException.
     */
    public static int parseSortOrder(String name) {
        switch (name) {
            case "ASC":
                return 1;
            case "DESC":
                return 2;
            default:
                throw new IllegalArgumentException("No sort order constant " + name);
        }
    }
}
