package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Routes the IME action of a checklist row: "done" to onDone, any other action or Enter to
 * onNext.
 */
public final class EditorActionRouter implements TextView.OnEditorActionListener {
    public final Runnable onNext;
    public final Runnable onDone;

    public EditorActionRouter(Runnable onNext, Runnable onDone) {
        this.onNext = onNext;
        this.onDone = onDone;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter from a hardware keyboard arrives twice (down and up); only the down press counts.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onDone.run();
        } else {
            onNext.run();
        }
        return true;
    }
}
