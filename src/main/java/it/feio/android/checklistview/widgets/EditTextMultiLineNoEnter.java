/*
 * Wraps the keyboard's input connection so that both deletion paths, the IME deleting text
 * directly or sending a DEL key-down, call the listener's onDeletePressed before the edit is
 * applied. The wrapper calls the listener without a null check, so setEditTextEventListener is
 * expected to run before the user types.
 */
package it.feio.android.checklistview.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import it.feio.android.checklistview.interfaces.EditTextEventListener;

// Multi-line edit text that clears the IME no-enter flag and reports
// backspace presses to the registered listener.
public class EditTextMultiLineNoEnter extends AppCompatEditText {

    /**
     * Set through setEditTextEventListener and read by the inner connection on every delete.
     */
    private EditTextEventListener eventListener;

    public EditTextMultiLineNoEnter(Context context) {
        // This constructor keeps the context passed in.
        super(context);
    }

    public EditTextMultiLineNoEnter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextMultiLineNoEnter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // Masking isolates the no-enter bit; XOR then clears only that bit and leaves the other
        // IME options unchanged, so the keyboard keeps its Enter key.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        if ((imeActions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions ^= imeActions;
        }
        // Passing true makes the wrapper mutable, so its target can later be replaced through
        // setTarget.
        conn = new BackspaceInputConnection(conn, true);
        return conn;
    }

    public void setEditTextEventListener(EditTextEventListener eventListener) {
        this.eventListener = eventListener;
    }

    private class BackspaceInputConnection extends InputConnectionWrapper {
        public BackspaceInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Notify the listener before the text is deleted
            eventListener.onDeletePressed();
            // The listener is notified first, then the deletion is still forwarded so the text is
            // actually removed.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down is reported, so a press with its matching up event counts once.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    eventListener.onDeletePressed();
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
