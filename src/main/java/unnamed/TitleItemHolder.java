/*
 * Shows the checklist's title row, an EditText and an action icon that the constructor finds by id
 * in the inflated view. Both are styled from the ChecklistRowParams kept in the inherited config
 * field, first when the holder is built and again on each recycle. The selectable flag turns on
 * link detection in bind and the link movement method in applyStyle. A tap on the icon is sent
 * straight to the manager.
 */
package unnamed;

import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalbevio.bergnotes.R;

/**
 * The title row of the checklist: an editable title and an optional action icon. Typing updates
 * the row's text; the icon reports to the title-action listener.
 */
public final class TitleItemHolder extends ChecklistViewHolder implements FocusableItem {
    public final EditText editText;
    public final ImageView actionIcon;
    public final ChecklistManager manager;

    public TitleItemHolder(View view, ChecklistRowParams params, ChecklistManager manager) {
        super(view);
        this.manager = manager;
        // config must be set before applyStyle runs, because applyStyle casts it to
        // ChecklistRowParams.
        config = params;
        editText = view.findViewById(R.id.mc_title_text);
        actionIcon = view.findViewById(R.id.mc_title_action);
        applyStyle();
        forwardEdits(editText, manager);
        actionIcon.setOnClickListener(v -> manager.onTitleActionClicked());
    }

    @Override
    public final void bind(Ticker item) {
        String text = ((ChecklistTitleItem) item).text;
        // Equal text is not set again, because setText would reset the selection during typing.
        if (!editText.getText().toString().equals(text)) {
            editText.setText(text);
        }
        // Links are found only for a selectable title, and again on every bind because the text
        // may have changed.
        if (((ChecklistRowParams) config).selectable) {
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
        ChecklistRowParams style = (ChecklistRowParams) config;
        editText.setHint(style.hint);
        editText.setTextColor(style.textColor);
        editText.setHintTextColor(style.hintTextColor);
        editText.setLinkTextColor(style.linkTextColor != null ? style.linkTextColor : style.textColor);
        // The size is taken in pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
        if (style.typeface != null) {
            editText.setTypeface(style.typeface);
        }
        editText.setFocusable(style.editable);
        editText.setFocusableInTouchMode(style.editable);
        editText.setCursorVisible(style.editable);
        if (style.selectable) {
            editText.setMovementMethod(ChecklistLinkMovementMethod.INSTANCE);
        }
        // The condition holds only when showIcon is nonzero and an icon is set, so showIcon 1 with
        // a null icon still gives false.
        OverridesCache.setVisibility(View.GONE, actionIcon, style.showIcon != 0 && style.icon != null);
        // The tint is applied to the drawable itself; a null icon skips this step, and
        // setImageDrawable(null) then clears the image.
        if (style.icon != null) {
            style.icon.setTint(style.iconTint);
        }
        actionIcon.setImageDrawable(style.icon);
        actionIcon.setAlpha(style.iconAlpha);
        // Padding is changed only when a value is given, truncated to whole pixels (16.9f gives
        // 16), with 0 at top and bottom.
        if (style.horizontalPadding != null) {
            int padding = (int) style.horizontalPadding.floatValue();
            OverridesCache.updatePadding(itemView, padding, 0, padding, 0, 10);
        }
    }
}
