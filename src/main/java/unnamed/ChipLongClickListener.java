package unnamed;

import android.view.View;

/**
 * A long press on a chip goes to the holder's long-click callback with the chip; without one the
 * press is not consumed.
 */
public final class ChipLongClickListener implements View.OnLongClickListener {
    public final ChipViewHolder holder;
    public final ChipItem chip;

    public ChipLongClickListener(ChipViewHolder holder, ChipItem chip) {
        this.holder = holder;
        this.chip = chip;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (holder.secondary == null) {
            return false;
        }
        ((ItemAction) holder.secondary).invoke(chip);
        return true;
    }
}
