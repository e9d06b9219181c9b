package unnamed;

/**
 * Kotlin string helpers called from Java.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True when the text is empty or only whitespace.
     */
    public static boolean isBlank(String text) {
        return text.trim().isEmpty();
    }

    /**
     * The decimal number in the text, null when the text is no int (Kotlin's toIntOrNull).
     */
    public static Integer parseIntOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True for null or empty text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The three texts joined (Strings.concat).
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
