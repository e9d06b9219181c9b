package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Note colours and theme colours.
 */
public final class ColorUtils {
    /**
     * Values of settings_background_theme_color that select the light, the dark and the AMOLED theme.
     */
    public static final int LIGHT_COLOR = 0xFFFFFFFF;
    public static final int DARK_COLOR = 0xFF303030;
    public static final int AMOLED_COLOR = 0xFF000000;

    private ColorUtils() {
    }

    /**
     * The colour a note is shown in: its own colour, or for -1 (no colour chosen) the default note
     * colour of the settings, white when none is set.
     */
    public static int getLegibleColor(Context context, int color) {
        if (color != -1) {
            return color;
        }
        return AppComponentProvider.get(context).prefsEditor().getInt("settings_default_note_color", Color.WHITE);
    }

    /**
     * The colour of a theme attribute, or of the colour resource when the theme lacks the attribute.
     */
    public static int resolveColor(int attr, int fallbackColorRes, Context context) {
        TypedArray values = context.obtainStyledAttributes(new int[] {attr});
        try {
            return values.getColor(0, context.getColor(fallbackColorRes));
        } finally {
            values.recycle();
        }
    }

    /**
     * Black or white, whichever reads better on the colour.
     */
    public static int getContrastingColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * The colour of a new note when the settings choose none: white, as getLegibleColor shows a
     * note without colour.
     */
    public static int defaultNoteColor() {
        return Color.WHITE;
    }

    /**
     * True when text in the foreground colour reads well on the opaque background colour: a
     * contrast ratio of at least 4.5 (WCAG AA).
     */
    public static boolean hasContrast(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.calculateContrast(foreground, background) >= 4.5;
    }

    /**
     * The colours offered for notes and categories (material 500 tones).
     */
    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
            0xFF795548, 0xFF9E9E9E, 0xFF607D8B
    };

    /**
     * The colours of the colour pickers (a copy; callers may change it).
     */
    public static int[] getColorPalette(Context context) {
        return PALETTE.clone();
    }

    /**
     * A colour of the palette chosen at random (the colour of a new category).
     */
    public static int getRandomColor() {
        return PALETTE[new java.util.Random().nextInt(PALETTE.length)];
    }
}
