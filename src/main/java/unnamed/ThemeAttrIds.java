/*
 * Fixed public table of fourteen consecutive int values, read by index.
 */
package unnamed;

public abstract class ThemeAttrIds {
    public static final int[] attrs = {2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430,
            2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437};
}
