package unnamed;

/**
 * The app keeps its small enums as 1-based int codes. values(n) lists the codes 1..n, ordinal
 * maps a code to its 0-based position, typeName names a checklist row type.
 */
public final class EnumHelper {
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int ordinal(int code) {
        return Strings.ordinalOf(code);
    }

    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "TITLE";
            case 2:
                return "CONTENT";
            case 3:
                return "CHECKLIST_ITEM";
            case 4:
                return "NEW_ITEM";
            case 5:
                return "CHIPS";
            case 6:
                return "IMAGES";
            default:
                return "null";
        }
    }
}
