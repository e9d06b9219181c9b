/*
 * Base holder for checklist rows that keeps its style in config and offers two helpers. One wires
 * an EditText's typing and focus to the manager, and the other focuses a text with its cursor
 * clamped to the text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * A checklist row holder whose style is config.
 */
public abstract class ChecklistViewHolder extends StyledViewHolder {
    public Object config;

    public ChecklistViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final Object getStyle() {
        return config;
    }

    @Override
    public final void setStyle(Object style) {
        config = style;
    }

    /** Reports the row's typing and focus to the manager. */
    final void forwardEdits(EditText editText, ChecklistManager manager) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not at bind time, so a row moved
                // since binding still reports its current place. The whole text is sent, not just
                // the change.
                manager.onTextChanged(getBindingAdapterPosition(), s.toString());
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> manager.onFocusChanged(getBindingAdapterPosition(), editText.getSelectionStart(), hasFocus));
    }

    static void focusText(EditText editText, int selection, boolean showKeyboard) {
        editText.requestFocus();
        // Clamping keeps setSelection in range: a selection of 10 on a 4-character text puts the
        // cursor at 4.
        editText.setSelection(ObjectUtils.coerceIn(selection, 0, editText.length()));
        if (showKeyboard) {
            OverridesCache.showKeyboard(editText);
        }
    }
}
