package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Settings of the title row. Colours left null fall back to the main style through the suppliers.
 * text is the hint, checkedTextColor the hint colour, tintColor the link colour, enabled whether
 * the title is editable and selectable whether its links are clickable.
 */
public final class ChecklistItemSettings {
    public final StyleSupplier colorSupplier;
    public final StyleSupplier checkboxColorSupplier;
    public final StyleSupplier textSizeSupplier;
    public final StyleSupplier underlineSupplier;
    public final StyleSupplier typefaceSupplier;
    public final StyleSupplier alphaSupplier;
    public final StyleSupplier paddingSupplier;
    public final float spacing;
    public String text = "";
    public Integer textColor = null;
    public Integer checkedTextColor = null;
    public Integer tintColor = null;
    public boolean enabled = true;
    public boolean selectable = true;
    public boolean showIcon = false;
    public Drawable icon = null;
    public float paddingOffset = 0.0f;

    public ChecklistItemSettings(Context context, StyleSupplier colorSupplier, StyleSupplier checkboxColorSupplier,
                                 StyleSupplier textSizeSupplier, StyleSupplier underlineSupplier, StyleSupplier typefaceSupplier,
                                 StyleSupplier alphaSupplier, StyleSupplier paddingSupplier, float spacing) {
        this.colorSupplier = colorSupplier;
        this.checkboxColorSupplier = checkboxColorSupplier;
        this.textSizeSupplier = textSizeSupplier;
        this.underlineSupplier = underlineSupplier;
        this.typefaceSupplier = typefaceSupplier;
        this.alphaSupplier = alphaSupplier;
        this.paddingSupplier = paddingSupplier;
        this.spacing = spacing;
    }
}
