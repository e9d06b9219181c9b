package unnamed;

import com.jalbevio.bergnotes.R;

/**
 * The attributes of MaterialChecklist that ChecklistItemStyle reads, by index.
 */
public final class ChecklistAttrs {
    public static final int[] ATTRS = R.styleable.MaterialChecklist;
}
