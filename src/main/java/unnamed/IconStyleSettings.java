package unnamed;

import android.content.Context;

/**
 * Settings of the attachment grid: color is the column count, size the spacing between cells,
 * padding the horizontal padding (null: the style's end padding), iconSize the vertical padding
 * (null: the text size), visible whether cell text shrinks with more columns; foregroundColor,
 * backgroundColor, textSize, cornerRadius and flags (max lines) style the cells. strokeWidth is
 * kept for the image stroke.
 */
public final class IconStyleSettings {
    public final StyleSupplier textColorSupplier;
    public final StyleSupplier typefaceSupplier;
    public final StyleSupplier paddingSupplier;
    public final StyleSupplier iconSizeSupplier;
    public int color = 3;
    public float size;
    public Float padding = null;
    public Float iconSize = null;
    public boolean visible = true;
    public int foregroundColor = 0xFFFFFFFF;
    public int backgroundColor = 0x33000000;
    public float textSize;
    public float cornerRadius = 0.0f;
    public int flags = 2;
    public int strokeWidth = 0;

    public IconStyleSettings(Context context, StyleSupplier textColorSupplier, StyleSupplier typefaceSupplier,
                             StyleSupplier paddingSupplier, StyleSupplier iconSizeSupplier) {
        this.textColorSupplier = textColorSupplier;
        this.typefaceSupplier = typefaceSupplier;
        this.paddingSupplier = paddingSupplier;
        this.iconSizeSupplier = iconSizeSupplier;
        float density = context.getResources().getDisplayMetrics().density;
        this.size = 4.0f * density;
        this.textSize = 12.0f * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
