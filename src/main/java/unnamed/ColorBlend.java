package unnamed;

/**
 * Colour arithmetic.
 */
public final class ColorBlend {
    private ColorBlend() {
    }

    /**
     * The colour with this alpha (0-255).
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
