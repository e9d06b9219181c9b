package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * Settings of the colour picker dialog (jaredrummler colorpicker): title, palette, preselected
 * colour and button texts. show(activity) opens it; the picked colour goes to the activity's
 * ColorSelectionListener.onColorSelected. The picker has no cancel or back button of its own, so
 * cancelButtonRes and backButtonRes are kept only.
 */
public final class ColorPickerBuilder {
    public int titleRes;
    public int[] colors;
    public int doneButtonRes;
    public int customButtonRes;
    public int cancelButtonRes;
    public int backButtonRes;
    public int presetsButtonRes;
    public int preselectedColor;
    public boolean allowCustomColor;
    /**
     * For build(): the id the activity's ColorPickerDialogListener gets back, the select button's
     * text and the preselected colour (null keeps the picker's own).
     */
    public int dialogId;
    public int selectButtonRes;
    public Integer color;

    public void show(final FragmentActivity activity) {
        ColorPickerDialog.Builder builder = newBuilder(doneButtonRes, preselectedColor)
                .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setAllowPresets(true)
                .setAllowCustom(allowCustomColor);
        if (colors != null) {
            builder.setPresets(colors);
        }
        ColorPickerDialog dialog = builder.create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                if (activity instanceof ColorSelectionListener) {
                    ((ColorSelectionListener) activity).onColorSelected(color);
                }
            }

            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "color-picker-dialog");
    }

    /**
     * The picker (title, select/custom/presets buttons, dialog id, colour); the colour goes to the
     * activity's ColorPickerDialogListener.onColorSelected(dialogId, color).
     */
    public ColorPickerDialog build() {
        return newBuilder(selectButtonRes, color).create();
    }

    /**
     * The setup show() and build() share: dialog id, title, the select button's text (selectRes),
     * custom and presets buttons, and the preselected colour (null keeps the picker's own).
     */
    private ColorPickerDialog.Builder newBuilder(int selectRes, Integer preselected) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder().setDialogId(dialogId);
        if (titleRes != 0) {
            builder.setDialogTitle(titleRes);
        }
        if (selectRes != 0) {
            builder.setSelectedButtonText(selectRes);
        }
        if (customButtonRes != 0) {
            builder.setCustomButtonText(customButtonRes);
        }
        if (presetsButtonRes != 0) {
            builder.setPresetsButtonText(presetsButtonRes);
        }
        if (preselected != null) {
            builder.setColor(preselected);
        }
        return builder;
    }
}
