package unnamed;

import java.util.Arrays;

/**
 * Small helpers of the user config: whether a comma-separated uuid list holds a uuid, and the
 * conversion of the app's hidden key text.
 */
public final class AppCompatDelegateUtils {
    private AppCompatDelegateUtils() {
    }

    public static boolean contains(String[] values, Object value) {
        return Arrays.asList(values).contains(String.valueOf(value));
    }

    /**
     * Stand-in for the app's decoding of its hidden key text (as np.NPFog.d is for ids): it decodes
     * nothing and returns the text unchanged.
     */
    public static String convert(String text) {
        return text;
    }
}
