/*
 * Binds one list section to a grid RecyclerView of checklist items. The constructor installs the
 * grid layout, the adapter and a single spacing decoration. bindItem then diffs new items into the
 * adapter and adjusts columns, text size and padding. On phones the column count shrinks to the
 * item count and the text size follows the column count. On tablets the configured span count is
 * kept. updateSpanCount is run at construction and on recycle to reapply the padding, span and
 * spacing from the params.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;

import java.util.ArrayList;

public final class GridSectionHolder extends SectionHolder {
   public final RecyclerView recyclerView;
   public final ItemAction headerCallback;
   public final ItemAction footerCallback;
   public final boolean isTablet;
   public final float textSizeTwoSpan;
   public final float textSizeThreeSpan;
   public final float textSizeFourSpan;
   public final float textSizeMinSpan;

   public GridSectionHolder(RecyclerView recyclerView, ChecklistIconParams iconParams, ItemAction headerCallback, ItemAction footerCallback) {
      super(recyclerView);
      this.params = iconParams;
      this.recyclerView = recyclerView;
      this.headerCallback = headerCallback;
      this.footerCallback = footerCallback;
      Context context = recyclerView.getContext();
      // A smallest width of 600dp or more counts as a tablet, which keeps the configured span
      // count instead of fitting columns to the items.
      this.isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
      // This runs before a layout manager or adapter is set. At this point only the horizontal
      // padding takes effect, because the span and text-size steps find nothing to update.
      this.updateSpanCount();
      recyclerView.getContext();
      // The grid starts with the full configured span count. On phones bindItem narrows it later.
      recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), ((ChecklistIconParams) this.params).spanCount));
      recyclerView.setAdapter(new GridItemAdapter(new CrashSession(new GridSectionAction(this, (byte) 0), new GridSectionAction(this, (byte) 1)), ((ChecklistIconParams) this.params).fontParams));
      // The spacing decoration is added only when none exists, so building a holder again on the
      // same RecyclerView does not stack spacing. updateSpanCount relies on it being at index 0.
      if (recyclerView.getItemDecorationCount() == 0) {
         int spacing = (int) ((ChecklistIconParams) this.params).itemSpacing;
         GridSpacingDecoration decoration = new GridSpacingDecoration();
         decoration.spacing = spacing;
         recyclerView.addItemDecoration(decoration);
      }

      // The per-span text sizes are resolved once here and picked by applyTextSizeForSpan.
      this.textSizeTwoSpan = recyclerView.getContext().getResources().getDimension(R.dimen.mc_item_image_text_size_span_count_two);
      this.textSizeThreeSpan = recyclerView.getContext().getResources().getDimension(R.dimen.mc_item_image_text_size_span_count_three);
      this.textSizeFourSpan = recyclerView.getContext().getResources().getDimension(R.dimen.mc_item_image_text_size_span_count_four);
      this.textSizeMinSpan = recyclerView.getContext().getResources().getDimension(R.dimen.mc_item_image_text_size_span_count_min);
   }

   @Override
   public final void bindItem(Ticker item) {
      ArrayList items = ((ChecklistListItem) item).items;
      RecyclerView recyclerView = this.recyclerView;
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      boolean isGridAdapter = adapter instanceof GridItemAdapter;
      GridLayoutManager manager = null;
      GridItemAdapter gridAdapter;
      if (isGridAdapter) {
         gridAdapter = (GridItemAdapter) adapter;
      } else {
         gridAdapter = null;
      }

      if (gridAdapter != null) {
         ArrayList currentItems = gridAdapter.items;
         // The diff is computed while the adapter still holds the old list. The list is then
         // replaced in place and the updates are dispatched, so the adapter reports the new
         // contents with item-level animations.
         DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(currentItems, items, BinaryOp.LONG_EQUALS, BinaryOp.LONG_PAIR_EQUALS));
         currentItems.clear();
         currentItems.addAll(items);
         diffResult.dispatchUpdatesTo(gridAdapter);
      }

      if (!this.isTablet) {
         // The column count is clamped to between one and the configured span count. For example,
         // 2 items with spanCount 4 give 2 columns, and 0 items give 1.
         int spanCount = ObjectUtils.coerceIn(items.size(), 1, ((ChecklistIconParams) this.params).spanCount);
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
         }

         if (manager != null) {
            manager.setSpanCount(spanCount);
         }

         this.applyTextSizeForSpan(spanCount);
      }

      // Vertical padding is applied only while the grid shows items.
      RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
      // The item count is read from the adapter after the update, so an empty grid gets zero
      // vertical padding.
      int padding = (currentAdapter != null ? currentAdapter.getItemCount() : 0) > 0 ? (int) ((ChecklistIconParams) this.params).verticalPadding : 0;
      View root = this.root;
      // When the padding already matches, the method returns early and avoids a redundant layout
      // pass.
      if (root.getPaddingTop() == padding && root.getPaddingBottom() == padding) {
         return;
      }

      OverridesCache.updatePadding(root, 0, padding, 0, padding, 5);
   }

   @Override
   public final void onRecycle() {
      this.updateSpanCount();
   }

   /**
    * Picks a text size and line limit for the given column count and pushes them to the adapter
    * only when they change. It does nothing unless adaptive text size is enabled.
    */
   public final void applyTextSizeForSpan(int spanCount) {
      ChecklistIconParams iconParams = (ChecklistIconParams) this.params;
      if (iconParams.adaptiveTextSize) {
         // Up to four columns keep the configured line limit. With more columns each label is
         // limited to one line.
         int maxLines = spanCount <= 4 ? iconParams.fontParams.maxLines : 1;
         RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
         GridItemAdapter gridAdapter;
         if (adapter instanceof GridItemAdapter) {
            gridAdapter = (GridItemAdapter) adapter;
         } else {
            gridAdapter = null;
         }

         if (gridAdapter != null) {
            ChecklistFontParams fontParams = ((ChecklistIconParams) this.params).fontParams;
            // The configured size is both the size used for one column and an upper cap. For
            // example, with three columns, a three-span size of 14 and a configured size of 12,
            // the result is 12.
            float maxTextSize = fontParams.textSize;
            float textSize;
            switch (spanCount) {
            case 1:
               textSize = maxTextSize;
               break;
            case 2:
               textSize = this.textSizeTwoSpan;
               break;
            case 3:
               textSize = this.textSizeThreeSpan;
               break;
            case 4:
               textSize = this.textSizeFourSpan;
               break;
            default:
               textSize = this.textSizeMinSpan;
            }

            if (textSize > maxTextSize) {
               textSize = maxTextSize;
            }

            int textColor = fontParams.textColor;
            int iconColor = fontParams.iconColor;
            int backgroundColor = fontParams.backgroundColor;
            float cornerRadius = fontParams.cornerRadius;
            Typeface typeface = fontParams.typeface;
            // The colors, radius and typeface are copied unchanged, and only the size and line
            // limit vary.
            ChecklistFontParams updatedParams = new ChecklistFontParams(textColor, iconColor, backgroundColor, textSize, cornerRadius, maxLines, typeface);
            // Rebinding every item is costly, so notifyDataSetChanged runs only when the computed
            // params differ by equals.
            if (!gridAdapter.fontParams.equals(updatedParams)) {
               gridAdapter.fontParams = updatedParams;
               gridAdapter.notifyDataSetChanged();
            }
         }
      }

   }

   /**
    * Reapplies the layout settings from params. The horizontal padding comes from params, or else
    * the current left padding is kept and mirrored to the right. Then the span count is set and
    * the spacing decoration is updated.
    */
   public final void updateSpanCount() {
      Float horizontalPadding = ((ChecklistIconParams) this.params).horizontalPadding;
      View root = this.root;
      int padding;
      if (horizontalPadding != null) {
         padding = (int) horizontalPadding.floatValue();
      } else {
         padding = root.getPaddingLeft();
      }

      OverridesCache.updatePadding(root, padding, 0, padding, 0, 10);
      GridSpacingDecoration decoration = null;
      RecyclerView recyclerView = this.recyclerView;
      if (!this.isTablet) {
         RecyclerView.Adapter adapter = recyclerView.getAdapter();
         GridItemAdapter gridAdapter;
         if (adapter instanceof GridItemAdapter) {
            gridAdapter = (GridItemAdapter) adapter;
         } else {
            gridAdapter = null;
         }

         // With no grid adapter the item count is taken as 0, which clamps to one column.
         int spanCount = ObjectUtils.coerceIn(gridAdapter != null ? gridAdapter.items.size() : 0, 1, ((ChecklistIconParams) this.params).spanCount);
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         GridLayoutManager manager;
         if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
         } else {
            manager = null;
         }

         if (manager != null) {
            manager.setSpanCount(spanCount);
         }

         this.applyTextSizeForSpan(spanCount);
      } else {
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         GridLayoutManager manager;
         if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
         } else {
            manager = null;
         }

         if (manager != null) {
            // Tablets always use the configured span count whatever the number of items.
            manager.setSpanCount(((ChecklistIconParams) this.params).spanCount);
         }
      }

      if (recyclerView.getItemDecorationCount() > 0) {
         // Only the decoration at index 0 is checked, which is the one the constructor adds.
         RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(0);
         if (itemDecoration instanceof GridSpacingDecoration) {
            decoration = (GridSpacingDecoration) itemDecoration;
         }

         if (decoration != null) {
            decoration.spacing = (int) ((ChecklistIconParams) this.params).itemSpacing;
         }
      }

   }
}
