/*
 * Watches an EditText and passes newly inserted text to the emoji helper. When the helper reports
 * load state 1, the changed range is processed at once. In states 0 and 3, one reused init
 * callback is registered instead. restoreSelection reprocesses the whole text of an attached field
 * and then restores the selection it read before processing.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWatcher implements TextWatcher {

    public final EditText editText;
    public boolean enabled;
    /**
     * Created on first need and then reused, so repeated edits register the same callback object.
     */
    public EmojiInitCallback pendingRunnable;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void restoreSelection(EditText editText, int usageHint) {
        // Does nothing unless usageHint is 1 and the field is non-null and attached to a window.
        if (usageHint == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            EmojiHelper compat = EmojiHelper.get();
            int l = text == null ? 0 : text.length();
            compat.process(0, l, text);

            // If both ends are valid, the range is restored. If only one end is non-negative, the
            // caret goes there. If both are negative, nothing is set.
            if (selectionStart < 0 || selectionEnd < 0) {
                if (selectionStart >= 0) {
                    Selection.setSelection(text, selectionStart);
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(text, selectionEnd);
                }
            } else {
                Selection.setSelection(text, selectionStart, selectionEnd);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        EditText editText = this.editText;
        boolean isInEditMode = editText.isInEditMode();
        // Skips deletions (lengthBefore greater than lengthAfter), edit-mode previews, a disabled
        // watcher, a missing helper instance and text that cannot hold spans.
        if (!isInEditMode && enabled && EmojiHelper.sInstance != null && lengthBefore <= lengthAfter && (charSequence instanceof Spannable)) {
            int state = EmojiHelper.get().getLoadState();
            // Any state other than 0, 1 or 3 returns without doing anything.
            if (state != 0) {
                if (state != 1) {
                    if (state != 3) {
                        return;
                    }
                } else {
                    Spannable spannable = (Spannable) charSequence;
                    EmojiHelper.get().process(start, start + lengthAfter, spannable);
                    return;
                }
            }
            EmojiHelper compat = EmojiHelper.get();
            EmojiInitCallback runnable = pendingRunnable;
            if (runnable == null) {
                runnable = new EmojiInitCallback(editText);
                pendingRunnable = runnable;
            }
            compat.registerCallback(runnable);
        }
    }
}
