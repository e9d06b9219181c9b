package unnamed;

/**
 * Starts the colour picker settings (ColorPickerBuilder).
 */
public final class ColorPickerFragment {
    private ColorPickerFragment() {
    }

    public static ColorPickerBuilder newBuilder() {
        return new ColorPickerBuilder();
    }
}
