/*
 * Binds one checklist row (drag handle, checkbox, multi-line text field and delete button) to a
 * ChecklistItem3 and to shared ChecklistCheckboxParams. The constructor looks up the four child
 * views, styles them through applyStyles, then attaches listener objects that each receive this
 * holder and a byte selecting their behaviour. bind sets the per-item state: checked flag, text,
 * strike-through and alphas. applyStyles sets what comes only from params and runs again from
 * onRecycle. focusAt is the FocusableItem entry point that moves keyboard focus and the cursor
 * into the text field.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.jalbevio.materialchecklist.widget.CheckboxWidget;
import com.jalbevio.materialchecklist.widget.MultiLineEditTextWidget;

import np.NPFog;

public final class ChecklistItemViewHolder extends ChecklistViewHolder implements FocusableItem {


    public final Drawable background;
    public final ImageView dragHandle;
    public final CheckboxWidget checkbox;
    public final MultiLineEditTextWidget editText;
    public final ImageView deleteButton;
    public final ChecklistManager selectionHandler;

    /**
     * The child views must be assigned before applyStyles runs, since it writes to all four of
     * them; listeners are attached only after styling is done.
     */
    public ChecklistItemViewHolder(View view, ChecklistCheckboxParams params, CheckAction stylesCache, ChecklistManager selectionHandler) {
        super(view);
        // config is inherited from ChecklistViewHolder and is cast to ChecklistCheckboxParams at
        // every use below, so params must be of that type for bind and applyStyles to work.
        config = params;
        this.selectionHandler = selectionHandler;
        background = view.getBackground();
        dragHandle = view.findViewById(NPFog.d(2142628744));
        checkbox = view.findViewById(NPFog.d(2142628790));

        editText = view.findViewById(NPFog.d(2142628747));
        deleteButton = view.findViewById(NPFog.d(2142628791));

        applyStyles();

        checkbox.setOnCheckedChangeListener(new CheckedChangeHandler(this, (byte) 1));
        editText.addTextChangedListener(new ItemTextWatcher(this, (byte) 0));
        editText.setOnFocusChangeListener(new ItemFocusHandler(this, (byte) 0));
        // Two ItemActionHandler instances that differ only in their byte code are both handed to
        // EditorActionRouter, which receives editor actions from the text field on their behalf.
        final ItemActionHandler durationCallback = new ItemActionHandler(this, (byte) 0);
        final ItemActionHandler selectionCallback = new ItemActionHandler(this, (byte) 1);
        editText.setOnEditorActionListener(new EditorActionRouter(selectionCallback, durationCallback));
        editText.setOnSelectionChanged(new SelectionChangeHandler(this, (byte) 0));
        editText.setOnDeleteKeyPressed(new ItemActionHandler(this, (byte) 2));
        deleteButton.setOnClickListener(new ItemClickHandler(this, (byte) 1));
    }

    @Override
    public final void focusAt(int adapterPosition, boolean forceKeyboardUpdate) {
        MultiLineEditTextWidget editText = this.editText;
        editText.requestFocus();
        editText.setSelection(ObjectUtils.coerceIn(adapterPosition, 0, editText.length()));
        if (forceKeyboardUpdate) {
            OverridesCache.showKeyboard(editText);
        }
    }

    @Override
    public final void bind(Ticker ticker) {
        final ChecklistItem3 item = (ChecklistItem3) ticker;
        final boolean checked = item.checked;
        // The drag handle is hidden for checked items and, regardless of checked, whenever
        // dragMode equals 3.
        OverridesCache.setVisibility(4, dragHandle, !checked && ((ChecklistCheckboxParams) config).dragMode != 3);
        checkbox.setCheckedQuietly(checked);
        checkbox.setAlpha(checked ? ((ChecklistCheckboxParams) config).checkedCheckboxAlpha : 1f);
        editText.setText(item.text);
        // Links are added only when linksClickable is set; the movement method that goes with them
        // is set in applyStyles.
        if (((ChecklistCheckboxParams) config).linksClickable) {
            Linkify.addLinks(editText, Linkify.ALL);
        }
        if (checked) {
            // OR adds the strike-through bit and AND with its complement clears it, leaving every
            // other paint flag as it was.
            editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            editText.setAlpha(((ChecklistCheckboxParams) config).checkedTextAlpha);
        } else {
            editText.setPaintFlags(editText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            editText.setAlpha(1f);
        }
    }

    @Override
    public final void onRecycle() {
        applyStyles();
    }

    /**
     * Writes only what comes from params and never reads the bound item, since it runs from the
     * constructor and from onRecycle.
     */
    public final void applyStyles() {
        final int verticalPadding = (int) ((ChecklistCheckboxParams) config).verticalPadding;
        final Float forcedHorizontalPadding = ((ChecklistCheckboxParams) config).horizontalPadding;
        final View itemView = this.itemView;
        // Without a horizontalPadding value the current left padding is reused on both sides;
        // float paddings are truncated by the int cast, so 12.7f becomes 12 px.
        final int horizontalPadding = forcedHorizontalPadding != null ? (int) (float) forcedHorizontalPadding : itemView.getPaddingLeft();
        itemView.setPadding(horizontalPadding, verticalPadding,
                horizontalPadding, verticalPadding);

        final Drawable dragHandleDrawable = ((ChecklistCheckboxParams) config).dragHandleIcon;
        final int tintColor = ((ChecklistCheckboxParams) config).iconTint;
        if (dragHandleDrawable != null) {
            // The drawable instance from params is tinted in place, so any view showing that same
            // instance shows this tint; its tint list is cleared before iconTint is applied.
            dragHandleDrawable.setTintList(null);
            dragHandleDrawable.setTint(tintColor);
        }
        dragHandle.setImageDrawable(dragHandleDrawable);
        dragHandle.setAlpha(((ChecklistCheckboxParams) config).dragHandleAlpha);
        // Only the first two ordinals attach handlers: the first sets a DragTouchHandler and
        // removes any long-click listener, and the second sets an ItemLongClickHandler with a
        // ConsumingTouchListener replacing the touch handler. Any other ordinal leaves the
        // handle's existing listeners in place.
        switch (EnumHelper.ordinal(((ChecklistCheckboxParams) config).dragMode)) {
            case 0:
                dragHandle.setOnTouchListener(new DragTouchHandler(this, (byte) 1));
                dragHandle.setOnLongClickListener(null);
                break;
            case 1:
                dragHandle.setOnLongClickListener(new ItemLongClickHandler(this, (byte) 0));
                dragHandle.setOnTouchListener(new ConsumingTouchListener());
        }

        final Number checkboxColor = ((ChecklistCheckboxParams) config).checkboxTint;
        // A null checkboxTint keeps whatever button tint the checkbox already has.
        if (checkboxColor != null) {
            final int color = checkboxColor.intValue();
            checkbox.setButtonTintList(ColorStateList.valueOf(color));
        }

        editText.setTextColor(((ChecklistCheckboxParams) config).textColor);
        editText.setLinkTextColor(((ChecklistCheckboxParams) config).linkColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ChecklistCheckboxParams) config).textSize);
        final Typeface typeface = ((ChecklistCheckboxParams) config).typeface;
        if (typeface != null) {
            editText.setTypeface(typeface);
        }
        // The movement method is only ever set here, never cleared, so it stays once
        // linksClickable has been true for this holder.
        if (((ChecklistCheckboxParams) config).linksClickable) {
            editText.setMovementMethod(ChecklistLinkMovementMethod.INSTANCE);
        }

        final Drawable deleteButtonDrawable = ((ChecklistCheckboxParams) config).deleteIcon;
        if (deleteButtonDrawable != null) {
            deleteButtonDrawable.setTintList(null);
            deleteButtonDrawable.setTint(((ChecklistCheckboxParams) config).iconTint);
        }
        deleteButton.setImageDrawable(deleteButtonDrawable);
        deleteButton.setAlpha(((ChecklistCheckboxParams) config).deleteIconAlpha);
    }
}
