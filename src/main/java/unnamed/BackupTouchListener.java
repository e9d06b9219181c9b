package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalbevio.dnotes.BackupActivity;

/**
 * Keeps the auto-sync switch from being toggled while a backup, restore or sync runs: the touch
 * is consumed and the busy toast shown.
 */
public final class BackupTouchListener implements View.OnTouchListener {
    public final BackupActivity activity;
    public final byte kind;

    public BackupTouchListener(BackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        return this.activity.showBusyToast();
    }
}
