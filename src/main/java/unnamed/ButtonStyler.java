/*
 * Sets colours on a MaterialButton from its background tint: style() gives a tintless button a
 * tint resolved by ColorUtils.resolveColor from the colorAccent theme attribute and the
 * color_accent_light colour resource, and syncTextColorWithTint() turns the tint's default colour
 * into a text colour.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jalbevio.dnotes.DNApplication;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ButtonStyler {
    /**
     * Needs a background tint already on the button, because the getClass() call on a null tint
     * list throws NullPointerException, so calling style() first guarantees one. The tint's
     * default colour goes through ColorUtils.getContrastingColor and the result becomes the text
     * colour.
     */
    public static final void syncTextColorWithTint(final MaterialButton materialButton) {
        final ColorStateList backgroundTintList = materialButton.getBackgroundTintList();
        if (backgroundTintList != null) {
            backgroundTintList.getDefaultColor();
        }
        final ColorStateList backgroundTintList2 = materialButton.getBackgroundTintList();
        backgroundTintList2.getClass();
        materialButton.setTextColor(ColorUtils.getContrastingColor(backgroundTintList2.getDefaultColor()));
    }
    
    /**
     * Gives a button that has no background tint the theme's accent colour, so its tint can be
     * read afterwards (MaterialBottomSheetDialogImpl and FeedbackActivity derive the text colour
     * from it).
     */
    public static void style(MaterialButton button) {
        if (button.getBackgroundTintList() == null) {
            button.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.resolveColor(
                    com.jalbevio.bergnotes.R.attr.colorAccent, com.jalbevio.bergnotes.R.color.color_accent_light, button.getContext())));
        }
    }
}
