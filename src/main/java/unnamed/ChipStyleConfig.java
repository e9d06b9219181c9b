package unnamed;

import android.content.Context;

/**
 * Settings of the text row of a text note: text is the hint, textColor the hint colour, tintColor
 * the link colour (null: the main style's), enabled whether it is editable.
 */
public final class ChipStyleConfig {
    public final StyleSupplier textSizeSupplier;
    public final StyleSupplier colorSupplier;
    public final StyleSupplier alphaSupplier;
    public final StyleSupplier underlineSupplier;
    public final StyleSupplier typefaceSupplier;
    public final StyleSupplier paddingSupplier;
    public String text = "";
    public Integer textColor = null;
    public Integer tintColor = null;
    public boolean enabled = true;
    public float topOffset = 0.0f;
    public float bottomOffset = 0.0f;
    public float paddingOffset = 0.0f;

    public ChipStyleConfig(float spacing, StyleSupplier textSizeSupplier, StyleSupplier colorSupplier, StyleSupplier alphaSupplier,
                           StyleSupplier underlineSupplier, StyleSupplier typefaceSupplier, StyleSupplier paddingSupplier, Context context) {
        this.textSizeSupplier = textSizeSupplier;
        this.colorSupplier = colorSupplier;
        this.alphaSupplier = alphaSupplier;
        this.underlineSupplier = underlineSupplier;
        this.typefaceSupplier = typefaceSupplier;
        this.paddingSupplier = paddingSupplier;
    }
}
