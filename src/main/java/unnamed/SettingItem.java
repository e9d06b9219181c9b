package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A settings slider as the settings screen describes it; config is the SeekBarConfig that
 * SeekBarDialog shows (type codes 1 to 5 in Type order).
 */
public final class SettingItem {
    /**
     * What the slider sets; the code is the ordinal + 1 (SeekBarConfig's type).
     */
    public enum Type {
        NOTE_TEXT_SIZE,
        WIDGET_TEXT_SIZE,
        NOTE_PREVIEW_LINES,
        WIDGET_BACKGROUND_OPACITY,
        ATTACHMENT_COLUMNS
    }

    public final SeekBarConfig config;

    public SettingItem(Type type, int progress, Drawable icon, String typeHeading, int color) {
        this.config = new SeekBarConfig(type.ordinal() + 1, progress, icon, typeHeading, color);
    }

    public void setStep(int step) {
        this.config.step = (byte) step;
    }

    /**
     * The note text size slider shows its checkbox (SeekBarConfig.showCheckBox).
     */
    public void setSlider(boolean slider) {
        this.config.showCheckBox = slider;
    }
}
