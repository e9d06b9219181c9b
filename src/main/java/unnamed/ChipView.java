package unnamed;

import android.content.Context;

import com.google.android.material.chip.Chip;

/**
 * One material chip of the checklist's chips row.
 */
public final class ChipView extends Chip {
    public ChipView(Context context) {
        super(context);
    }
}
