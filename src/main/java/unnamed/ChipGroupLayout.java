package unnamed;

import android.content.Context;

import com.google.android.material.chip.ChipGroup;

/**
 * The material chip group that holds the chips row of the checklist.
 */
public final class ChipGroupLayout extends ChipGroup {
    public ChipGroupLayout(Context context) {
        super(context);
    }
}
