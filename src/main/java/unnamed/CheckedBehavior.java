package unnamed;

/**
 * What happens to a checklist item when it is checked (settings_checked_items_behavior holds the
 * lower-case label): 1 moves it to the top of the checked items, 2 to the bottom, 3 deletes it.
 */
public final class CheckedBehavior {
    public static final int DEFAULT = 1;

    private CheckedBehavior() {
    }

    public static int[] ids(int count) {
        return EnumHelper.values(count);
    }

    public static String label(int code) {
        switch (code) {
            case 1:
                return "MOVE_TO_TOP_OF_CHECKED_ITEMS";
            case 2:
                return "MOVE_TO_BOTTOM_OF_CHECKED_ITEMS";
            case 3:
                return "DELETE_CHECKED_ITEMS";
            default:
                return "null";
        }
    }
}
