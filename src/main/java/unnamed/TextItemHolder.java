/*
 * Shows the text row of a text note in one EditText, styled from the ChecklistTextParams kept in
 * the inherited config field. The constructor styles the field before wiring its edits to the
 * manager, bind copies the item's text in and onRecycle restores the style.
 */
package unnamed;

import android.text.util.Linkify;
import android.widget.EditText;

/**
 * The text row of a text note. Typing updates the row's text.
 */
public final class TextItemHolder extends ChecklistViewHolder implements FocusableItem {
    public final EditText editText;
    public final ChecklistManager manager;

    public TextItemHolder(EditText editText, ChecklistTextParams params, ChecklistManager manager) {
        super(editText);
        this.editText = editText;
        this.manager = manager;
        // config must be set before applyStyle runs, because applyStyle casts it to
        // ChecklistTextParams.
        config = params;
        applyStyle();
        forwardEdits(editText, manager);
    }

    @Override
    public final void bind(Ticker item) {
        String text = ((ChecklistTextItem) item).text;
        // Equal text is not set again, because setText would reset the selection while the user is
        // typing.
        if (!editText.getText().toString().equals(text)) {
            editText.setText(text);
        }
        // Links are found again on each bind, since the text may just have been replaced.
        if (((ChecklistTextParams) config).linksClickable) {
            Linkify.addLinks(editText, Linkify.ALL);
        }
    }

    @Override
    public final void onRecycle() {
        applyStyle();
    }

    @Override
    public final void focusAt(int selection, boolean showKeyboard) {
        focusText(editText, selection, showKeyboard);
    }

    public final void applyStyle() {
        ChecklistTextParams style = (ChecklistTextParams) config;
        editText.setHint(style.hint);
        editText.setTextColor(style.textColor);
        editText.setHintTextColor(style.hintTextColor);
        // A null link colour falls back to the text colour.
        editText.setLinkTextColor(style.linkTextColor != null ? style.linkTextColor : style.textColor);
        editText.setAlpha(style.alpha);
        if (style.typeface != null) {
            editText.setTypeface(style.typeface);
        }
        editText.setFocusable(style.editable);
        editText.setFocusableInTouchMode(style.editable);
        editText.setCursorVisible(style.editable);
        if (style.linksClickable) {
            editText.setMovementMethod(ChecklistLinkMovementMethod.INSTANCE);
        }
        // The float is truncated, so 12.7f gives 12 px on each side; the top padding is always 0.
        int side = (int) style.horizontalPadding;
        // The size is taken in pixels, not scaled units.
        editText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, style.textSize);
        editText.setPadding(side, 0, side, (int) style.bottomPadding);
    }
}
