/*
 * Settings for one seek bar control: type, current progress, icon, heading and color, plus a range
 * and unit suffix the constructor derives from the type. step, showCheckBox and
 * updateListenerIncrementally start as 1, false and false, and can be changed afterwards. toString
 * prints every field, with the type as a name.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class SeekBarConfig {

    public final int color;
    public final int progress;
    public final int type;
    public String progressSuffix = "";
    /**
     * min and max are bytes, so they must stay within -128 to 127; the largest bound set here is
     * 100.
     */
    public byte min;
    public byte max;
    public byte step = 1;
    public boolean showCheckBox = false;
    public final Drawable icon;
    public final String typeHeading;
    public boolean updateListenerIncrementally = false;

    public SeekBarConfig(int type, int progress, Drawable icon, String typeHeading, int color) {
        this.progress = progress;
        this.type = type;
        this.icon = icon;
        this.typeHeading = typeHeading;
        // The range depends on Strings.ordinalOf(type), not on type itself. Index 0 gives 10–25
        // sp, 1 gives 8–40 sp, 2 gives 0–50, 3 gives 0–100 % and 4 gives 1–6. Any other index
        // leaves min and max at 0 with no suffix.
        int index = Strings.ordinalOf(type);
        if (index != 0) {
            if (index == 1) {
                this.min = (byte) 8;
                this.max = (byte) 40;
                this.progressSuffix = " sp";
            } else if (index != 2) {
                if (index != 3) {
                    if (index == 4) {
                        this.min = 1;
                        this.max = (byte) 6;
                    }
                } else {
                    this.min = 0;
                    this.max = (byte) 100;
                    this.progressSuffix = " %";
                }
            } else {
                this.min = 0;
                this.max = 50;
            }
        } else {
            this.min = (byte) 10;
            this.max = (byte) 25;
            this.progressSuffix = " sp";
        }
        this.color = color;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DSeekBar{mProgress=");
        sb.append(this.progress);
        sb.append(",\nmMax=");
        sb.append((int) this.max);
        sb.append(",\nmMin=");
        sb.append((int) this.min);
        sb.append(",\nmType=");
        int type = this.type;
        // Names types 1 to 5 from type itself, not from Strings.ordinalOf; any other value prints
        // "null". Example: type 3 prints NOTE_PREVIEW_LINES.
        sb.append(type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "null" : "ATTACHMENT_COLUMNS" : "WIDGET_BACKGROUND_OPACITY" : "NOTE_PREVIEW_LINES" : "WIDGET_TEXT_SIZE" : "NOTE_TEXT_SIZE");
        sb.append(",\nmProgressSuffix='");
        sb.append(this.progressSuffix);
        sb.append("',\nmTypeHeading='");
        sb.append(this.typeHeading);
        sb.append("',\nmColor=");
        sb.append(this.color);
        sb.append(",\nmStep=");
        sb.append((int) this.step);
        sb.append(",\nmShowCheckBox=");
        sb.append(this.showCheckBox);
        sb.append(",\nmUpdateListenerIncrementally=");
        sb.append(this.updateListenerIncrementally);
        sb.append("\n}");
        return sb.toString();
    }
}
