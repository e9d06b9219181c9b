package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalbevio.bergnotes.R;

/**
 * A dialog with a slider for one setting of a SeekBarConfig (range min..max in steps of step,
 * starting at progress). The chosen value goes to the listener when the dialog is confirmed, or on
 * every move when updateListenerIncrementally is set.
 */
public final class SeekBarDialog implements SeekBar.OnSeekBarChangeListener {
    public final Context context;
    public final SeekBarConfig config;
    public final IntListener listener;
    public TextView valueView;

    public SeekBarDialog(Context context, SeekBarConfig config, IntListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public void show() {
        SeekBarConfig config = this.config;
        int steps = (config.max - config.min) / config.step;
        SeekBar seekBar = new SeekBar(this.context);
        seekBar.setMax(steps);
        seekBar.setProgress(Math.max(0, Math.min(steps, (config.progress - config.min) / config.step)));
        this.valueView = new TextView(this.context);
        this.valueView.setPadding(48, 24, 48, 0);
        this.valueView.setText(config.progress + config.progressSuffix);
        seekBar.setOnSeekBarChangeListener(this);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.valueView);
        layout.addView(seekBar);
        new AlertDialog.Builder(this.context)
                .setTitle(config.typeHeading)
                .setIcon(config.icon)
                .setView(layout)
                .setPositiveButton(R.string.md_done, (dialog, which) -> this.listener.onChanged(valueOf(seekBar.getProgress())))
                .show();
    }

    /**
     * The setting value of a slider position.
     */
    public int valueOf(int position) {
        return this.config.min + position * this.config.step;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        int value = valueOf(position);
        this.valueView.setText(value + this.config.progressSuffix);
        if (this.config.updateListenerIncrementally) {
            this.listener.onChanged(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
