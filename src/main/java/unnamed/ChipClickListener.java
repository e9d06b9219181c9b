package unnamed;

import android.view.View;

/**
 * A click on a chip goes to the holder's click callback with the chip.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final ChipViewHolder holder;
    public final ChipItem chip;
    public final byte kind;

    public ChipClickListener(ChipViewHolder holder, ChipItem chip, byte kind) {
        this.holder = holder;
        this.chip = chip;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (holder.primary != null) {
            ((ItemAction) holder.primary).invoke(chip);
        }
    }
}
