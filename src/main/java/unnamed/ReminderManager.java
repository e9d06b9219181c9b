/*
 * Pairs a context with a mode byte. createDatePicker builds a date picker themed from the app's
 * light, dark or AMOLED setting and limited to now onward. The picker's show listener calls back
 * onDialogShown, and both picker kinds then share tintDialogButtons.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Button;

import com.jalbevio.bergnotes.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import np.NPFog;

/**
 * Builds the themed date picker of the reminder dialogs and tints the buttons of the pickers it
 * is told were shown. (The hermetic flag overrides, raw resource streams and presenters that R8
 * merged into this class are in ReminderManagerLibraryInternals, out of the build.)
 */
public final class ReminderManager implements DialogListener {
    public final byte mode;
    public final Context context;

    public ReminderManager(Context context, MultiFacetHandler handler) {
        this.mode = (byte) 0;
        this.context = context;
    }

    public final DatePickerDialog createDatePicker(int year, int month, int dayOfMonth, DatePickerDialog.OnDateSetListener onDateSetListener) {
        Context themeContext = ObjectUtils.getAppContext();
        // The theme is judged on the app context, but the dialog is built on this manager's
        // context. If the theme is neither light nor dark, the AMOLED style is used.
        int themeRes = ThemeUtils.isLightTheme(themeContext) ? R.style.DateAndTimePicker_LightTheme
                : ThemeUtils.isDarkTheme(themeContext) ? R.style.DateAndTimePicker_DarkTheme : R.style.DateAndTimePicker_AmoledTheme;
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, themeRes, onDateSetListener, year, month, dayOfMonth);
        // One second before now keeps today selectable and earlier days blocked. Within the first
        // second after midnight, though, the previous day still passes.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        datePickerDialog.setOnShowListener(new DialogShowListener(this, datePickerDialog, (byte) 0));
        return datePickerDialog;
    }

    public final void tintDialogButtons(AlertDialog alertDialog) {
        // -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE. They are null until the dialog is
        // shown, and tinting is skipped unless both exist.
        Button discardBtn = alertDialog.getButton(-1);
        Button cancelBtn = alertDialog.getButton(-2);
        if (discardBtn != null && cancelBtn != null) {
            Context ctx = this.context;
            int color = ThemeUtils.isLightTheme(ctx) ? ctx.getColor(NPFog.d(2142890480)) : ctx.getColor(NPFog.d(2142891731));
            discardBtn.setTextColor(color);
            cancelBtn.setTextColor(color);
            // A transparent tint leaves only the text colour visible.
            discardBtn.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            cancelBtn.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        }
    }

    /**
     * Both picker types extend AlertDialog, so both overloads reuse the same tinting.
     */
    @Override
    public final void onDialogShown(DatePickerDialog dialog) {
        tintDialogButtons(dialog);
    }

    @Override
    public final void onDialogShown(TimePickerDialog dialog) {
        tintDialogButtons(dialog);
    }

    public ReminderManager(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }
}
