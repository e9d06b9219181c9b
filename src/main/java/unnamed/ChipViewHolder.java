/*
 * Serves as a recycler view holder in one of two modes, fixed by the constructor used and recorded
 * in viewType. In mode 0 it is a header row: container holds the callback, primary the icon view
 * and secondary the text view, all styled from a HeaderStyle. In mode 1 it wraps a chip group:
 * container is the group, primary and secondary are the click and long-click callbacks, and
 * itemStyle is a ChipStyle. bind fills the group from a ChecklistChipsItem and unbind reapplies
 * the style. bindChip sets content and listeners, while styleChip sets appearance.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import np.NPFog;

public final class ChipViewHolder extends BaseViewHolder {
    /**
     * Every cast of container, primary, secondary and itemStyle below depends on this value. A
     * value of 0 selects the header casts; any other value selects the chip-group casts.
     */
    public final byte viewType;
    public final Object container;
    public final Object primary;
    public final Object secondary;

    public ChipViewHolder(View view, HeaderStyle headerStyle, NewItemAction callback) {
        super(view);

        this.viewType = 0;

        itemStyle = headerStyle;
        container = callback;

        // The getClass calls throw NullPointerException before the casts when a view id is not
        // found in the layout.
        View iconView = view.findViewById(NPFog.d(2142628745));
        iconView.getClass();
        primary = (ImageView) iconView;

        View textView = view.findViewById(NPFog.d(2142628746));
        textView.getClass();
        secondary = (TextView) textView;

        bindHeader();
        view.setOnClickListener(new HeaderClickListener(this, (byte) 0));
    }

    public ChipViewHolder(ChipGroupLayout group, ChipStyle style, ItemAction clickCallback, ItemAction longClickCallback) {
        super(group);
        this.viewType = 1;

        itemStyle = style;
        container = group;
        primary = clickCallback;
        secondary = longClickCallback;

        // The chip group starts with horizontal padding and chip spacing taken from the style.
        // Vertical padding is set later in bind, depending on whether the group holds any chips.
        applyGroupPadding();
    }

    @Override
    public final void bind(Ticker item) {
        switch (viewType) {
            case 0:
                HeaderItem header = (HeaderItem) item;
                // Header content comes entirely from the style through bindHeader, so binding the
                // item changes nothing here.
                return;
            default:
                int verticalPadding = 0;
                ChecklistChipsItem group = (ChecklistChipsItem) item;
                ArrayList chips = group.chips;
                // When the chip count differs from the group's child count, every chip view is
                // recreated and styled. When the counts are equal, existing views are only rebound
                // with text, icon and listeners and keep their current style. Example: 3 chips
                // into 3 children are rebound in place, while 4 chips into 3 children rebuild all
                // four.
                if (chips.size() != ((ChipGroupLayout) container).getChildCount()) {
                    ((ChipGroupLayout) container).removeAllViews();
                    Iterator iterator = chips.iterator();
                    while (iterator.hasNext()) {
                        ChipItem chip = (ChipItem) (iterator.next());
                        ChipView chipView = new ChipView(((ChipGroupLayout) container).getContext());
                        bindChip(chipView, chip);
                        styleChip(chipView);
                        ((ChipGroupLayout) container).addView(chipView);
                    }
                } else {
                    for (int i = 0, childCount = ((ChipGroupLayout) container).getChildCount(); i < childCount; i++) {
                        View childView = ((ChipGroupLayout) container).getChildAt(i);
                        ChipView chipView = (childView instanceof ChipView) ? ((ChipView) childView) : null;
                        // getOrNull guards against an index past the end of the list, and children
                        // that are not ChipView are skipped.
                        ChipItem chip = (ChipItem) (CollectionsKt.getOrNull(chips, i));
                        if (chip != null) {
                            if (chipView != null) {
                                bindChip(chipView, chip);
                            }
                        }
                    }
                }
                // An empty group gets zero top and bottom padding, while a group with chips gets
                // the style's vertical padding. The update is skipped when both sides already
                // match.
                if (((ChipGroupLayout) container).getChildCount() > 0) {
                    verticalPadding = (int) ((ChipStyle) itemStyle).verticalPadding;
                }
                if (verticalPadding != ((ChipGroupLayout) container).getPaddingTop() || verticalPadding != ((ChipGroupLayout) container).getPaddingBottom()) {
                    OverridesCache.updatePadding(((ChipGroupLayout) container), 0, verticalPadding, 0, verticalPadding, 5);
                }
        }
    }

    @Override
    public final void unbind() {
        // unbind restyles rather than clearing content. A header row is restyled, and a chip group
        // gets its padding and spacing reapplied and every ChipView restyled.
        switch (viewType) {
            case 0:
                bindHeader();
                break;
            default:
                applyGroupPadding();
                ViewGroup group = ((ChipGroupLayout) container);
                int i = 0;
                int childCount = group.getChildCount();
                while (i < childCount) {
                    View childView = group.getChildAt(i);
                    ChipView chip = childView instanceof ChipView ? ((ChipView) childView) : null;
                    if (chip != null) {
                        styleChip(chip);
                    }
                    ++i;
                }
        }
    }

    public void bindChip(ChipView chip, ChipItem chipModel) {
        chip.setText(chipModel.text);
        int res = chipModel.iconRes;
        // An iconRes of -1 marks a chip without an icon. In that case setChipIcon is not called,
        // so a reused chip view keeps whatever icon it had.
        if (res != -1) {
            Context context = ((ChipGroupLayout) container).getContext();
            context.getClass();
            Drawable icon = CompatUtils.loadDrawable(context, res);
            chip.setChipIcon(icon);
            chip.setChipIconTint(ColorStateList.valueOf(((ChipStyle) itemStyle).iconTint));
        }
        // New listeners are attached on every bind so that they hold the current chip model.
        chip.setOnClickListener(new ChipClickListener(this, chipModel, (byte) 1));
        chip.setOnLongClickListener(new ChipLongClickListener(this, chipModel));
    }

    public void applyGroupPadding() {

        int horizontalPadding = (int) (((ChipStyle) itemStyle).horizontalPadding);
        OverridesCache.updatePadding(((ChipGroupLayout) container), horizontalPadding, 0, horizontalPadding, 0, 10);
        ((ChipGroupLayout) container).setChipSpacingHorizontal(((ChipStyle) itemStyle).spacingHorizontal);
    }

    public void bindHeader() {
        HeaderStyle header = (HeaderStyle) itemStyle;
        int mTextViewPadding = (int) header.verticalPadding;
        Number mLeftPadding = header.horizontalPadding;

        View itemView = rootView;
        // A null horizontal padding keeps the view's existing left padding and mirrors it to the
        // right. Example: left padding 16 and vertical padding 8 give 16, 8, 16, 8.
        if (mLeftPadding != null) {
            int mLeftPadding2 = mLeftPadding.intValue();
            itemView.setPadding(mLeftPadding2, mTextViewPadding, mLeftPadding2, mTextViewPadding);
        } else {
            int padding = itemView.getPaddingLeft();
            itemView.setPadding(padding, mTextViewPadding, padding, mTextViewPadding);
        }

        ImageView icon = (ImageView) (primary);
        HeaderStyle header2 = (HeaderStyle) itemStyle;
        Drawable mStartIcon = header2.icon;

        if (mStartIcon != null) {
            int mStartIconColor = header2.iconColor;
            mStartIcon.setTintList(null);
            mStartIcon.setTint(mStartIconColor);
        }

        // A null icon still clears the image view.
        icon.setImageDrawable(mStartIcon);
        float mStartIconAlpha = ((HeaderStyle) (itemStyle)).iconAlpha;
        icon.setAlpha(mStartIconAlpha);

        TextView text = (TextView) (secondary);
        text.setText(((HeaderStyle) (itemStyle)).text);
        float textSize = ((HeaderStyle) (itemStyle)).textSize;
        // Unit 0 is raw pixels, so textSize is applied as a pixel value, not as scaled sp.
        text.setTextSize(0, textSize);
        int textColor = ((HeaderStyle) (itemStyle)).textColor;
        text.setTextColor(textColor);
        float mTextAlpha = ((HeaderStyle) (itemStyle)).textAlpha;
        text.setAlpha(mTextAlpha);

        Typeface mTextTypeface = ((HeaderStyle) (itemStyle)).typeface;
        // A null typeface leaves the current typeface in place.
        if (mTextTypeface != null) {
            text.setTypeface(mTextTypeface);
        }

    }

    public void styleChip(ChipView chip) {
        chip.setTypeface(((ChipStyle) itemStyle).typeface);
        chip.setTextColor(((ChipStyle) itemStyle).textColor);
        chip.setTextSize(0, ((ChipStyle) itemStyle).textSize);
        chip.setChipIconSize(((ChipStyle) itemStyle).iconSize);
        ChipStyle style = (ChipStyle) itemStyle;

        Number mChipBackgroundColor = ((ChipStyle) itemStyle).backgroundColor;
        // Background colour, stroke colour and stroke width are optional. A null in the style
        // keeps whatever the chip already had.
        if (mChipBackgroundColor != null) {
            int mChipBackgroundColor2 = mChipBackgroundColor.intValue();
            chip.setChipBackgroundColor(ColorStateList.valueOf(mChipBackgroundColor2));
        }

        Number mChipStrokeColor = ((ChipStyle) itemStyle).strokeColor;
        if (mChipStrokeColor != null) {
            int mChipStrokeColor2 = mChipStrokeColor.intValue();
            chip.setChipStrokeColor(ColorStateList.valueOf(mChipStrokeColor2));
        }

        Number mChipStrokeWidth = ((ChipStyle) itemStyle).strokeWidth;
        if (mChipStrokeWidth != null) {
            float mChipStrokeWidth2 = mChipStrokeWidth.floatValue();
            chip.setChipStrokeWidth(mChipStrokeWidth2);
        }
        // The single chipPadding value is used for both start and end padding.
        float mChipPadding = ((ChipStyle) itemStyle).chipPadding;
        chip.setChipStartPadding(mChipPadding);
        float mChipPadding2 = ((ChipStyle) itemStyle).chipPadding;
        chip.setChipEndPadding(mChipPadding2);
        float mChipHeight = ((ChipStyle) itemStyle).minHeight;
        chip.setChipMinHeight(mChipHeight);
    }
}
