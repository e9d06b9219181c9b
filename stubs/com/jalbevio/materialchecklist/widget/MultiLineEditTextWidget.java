// Stand-in for the unavailable library com.jalbevio.materialchecklist (the app maker's own checklist
// view, not served anywhere): only what the app calls, doing the real work.
package com.jalbevio.materialchecklist.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.DeleteKeyListener;

/**
 * The text of a checklist row: it wraps over several lines but Enter ends the row (the IME action
 * "next"), reports selection changes, and reports Backspace pressed with the cursor at the start.
 */
public class MultiLineEditTextWidget extends AppCompatEditText {
    /**
     * Receives the new selection whenever it changes.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);
    }

    private OnSelectionChangedListener onSelectionChanged;
    private DeleteKeyListener onDeleteKeyPressed;

    public MultiLineEditTextWidget(Context context) {
        super(context);
        setup();
    }

    public MultiLineEditTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setHorizontallyScrolling(false);
        setMaxLines(Integer.MAX_VALUE);
    }

    public void setOnSelectionChanged(OnSelectionChangedListener listener) {
        this.onSelectionChanged = listener;
    }

    public void setOnDeleteKeyPressed(DeleteKeyListener listener) {
        this.onDeleteKeyPressed = listener;
    }

    public DeleteKeyListener getOnDeleteKeyPressed() {
        return onDeleteKeyPressed;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionChanged != null) {
            onSelectionChanged.onSelectionChanged(selStart, selEnd);
        }
    }

    private boolean deleteAtStart() {
        if (getSelectionStart() == 0 && getSelectionEnd() == 0 && onDeleteKeyPressed != null) {
            onDeleteKeyPressed.onDeleteKeyPressed();
            return true;
        }
        return false;
    }

    /**
     * Hardware keys and the IME's key events both arrive here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteAtStart()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Enter must run the IME action, not insert a line break.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteAtStart()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
