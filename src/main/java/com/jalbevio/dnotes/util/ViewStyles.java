package com.jalbevio.dnotes.util;

import com.google.android.material.button.MaterialButton;

import unnamed.ButtonStyler;

/**
 * Styles of the old screens' views.
 */
public final class ViewStyles {
    private ViewStyles() {
    }

    /**
     * The button's text takes a colour that contrasts with its background tint.
     */
    public static void applyButtonStyle(MaterialButton button) {
        ButtonStyler.syncTextColorWithTint(button);
    }
}
