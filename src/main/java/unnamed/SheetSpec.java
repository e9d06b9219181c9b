package unnamed;

import android.graphics.Typeface;

import java.util.Collections;
import java.util.List;

/**
 * A bottom sheet that the editor's view model asks to show (ShowSheetAction): title, colour,
 * message, buttons and items, shown as a grid unless listMode. Null parts are left out; a null
 * item list is empty. defaultsMask is not used.
 */
public final class SheetSpec {
    public final ResourceText title;
    public final Typeface titleTypeface;
    public final ColorSpec color;
    public final ResourceText message;
    public final ResourceText positiveText;
    public final ColorSpec positiveColor;
    public final ResourceText negativeText;
    public final List items;
    public final boolean listMode;

    public SheetSpec(ResourceText title, Typeface titleTypeface, ColorSpec color, ResourceText message, ResourceText positiveText,
                     ColorSpec positiveColor, ResourceText negativeText, List items, int defaultsMask) {
        this.title = title;
        this.titleTypeface = titleTypeface;
        this.color = color;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.negativeText = negativeText;
        this.items = items != null ? items : Collections.EMPTY_LIST;
        this.listMode = false;
    }
}
