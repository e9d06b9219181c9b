package unnamed;

import android.content.Context;

/**
 * Settings of the chips row. backgroundColor, borderColor and borderWidth are the chip colours and
 * stroke (null: the chip's own); alpha is the chip padding, iconScale the icon size, iconColor
 * the space between chips and iconAlpha the row's vertical padding, all in px.
 */
public final class CheckboxStyleSettings {
    public final StyleSupplier textColorSupplier;
    public final StyleSupplier textSizeSupplier;
    public final StyleSupplier typefaceSupplier;
    public final StyleSupplier colorSupplier;
    public final StyleSupplier heightSupplier;
    public final StyleSupplier paddingSupplier;
    public float sizeOffset = 0.0f;
    public float minTextSize;
    public float alpha;
    public Integer backgroundColor = null;
    public Integer borderColor = null;
    public Float borderWidth = null;
    public float iconScale;
    public int iconColor;
    public float iconAlpha;
    public float heightOffset;
    public float paddingOffset = 0.0f;

    public CheckboxStyleSettings(float spacing, StyleSupplier textColorSupplier, StyleSupplier textSizeSupplier,
                                 StyleSupplier typefaceSupplier, StyleSupplier colorSupplier, StyleSupplier heightSupplier,
                                 StyleSupplier paddingSupplier, Context context) {
        this.textColorSupplier = textColorSupplier;
        this.textSizeSupplier = textSizeSupplier;
        this.typefaceSupplier = typefaceSupplier;
        this.colorSupplier = colorSupplier;
        this.heightSupplier = heightSupplier;
        this.paddingSupplier = paddingSupplier;
        float density = context.getResources().getDisplayMetrics().density;
        this.minTextSize = 12.0f * density;
        this.alpha = spacing;
        this.iconScale = 18.0f * density;
        this.iconColor = (int) spacing;
        this.iconAlpha = spacing / 2.0f;
        this.heightOffset = spacing * 2.0f;
    }
}
