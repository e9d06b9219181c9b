/*
 * Feeds a RecyclerView with checklist rows of six kinds, where each Ticker item's getRetryLimit(),
 * mapped through EnumHelper.ordinal, picks the view type, the holder class and the style taken
 * from theme. submitList swaps the contents of items, and can diff the old rows against the new
 * ones so the adapter is notified of each change. onCreateViewHolder builds one holder per type,
 * from an inflated layout or a view made in code, and wires in the spec objects given to the
 * constructor. onBindViewHolder then restyles the holder if the theme's style differs, binds the
 * item and applies the one-shot offset held in pendingUpdate.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for checklist rows. Each item's view type is its getRetryLimit() mapped through
 * EnumHelper.ordinal, and its stable id is its timestamp.
 */
public final class ChecklistAdapter extends RecyclerView.Adapter<StyledViewHolder> {
    /**
     * titleSpec and textSpec contribute only their manager, which is handed to the title and text
     * holders.
     */
    public final ItemSpec titleSpec;
    public final ItemSpec textSpec;
    /**
     * The four CrashSession specs are pairs whose first and second are cast to action types in
     * onCreateViewHolder; newItemSpec uses only first.
     */
    public final CrashSession checklistSpec;
    public final CrashSession newItemSpec;
    public final CrashSession bodySpec;
    public final CrashSession recyclerSpec;
    public final ChecklistManager callbacks;

    /**
     * Read on every create and bind, so assigning a new theme restyles each holder the next time
     * it is bound, because onBindViewHolder compares the holder's style with the theme's.
     */
    public AdapterConfig theme;
    /**
     * Offset waiting for the row at its stored position; onBindViewHolder consumes it and resets
     * it to a fresh PendingOffset.
     */
    public PendingOffset pendingUpdate;

    public ChecklistAdapter(AdapterConfig theme, ItemSpec titleSpec, ItemSpec textSpec,
                            CrashSession checklistSpec, CrashSession newItemSpec, CrashSession bodySpec,
                            CrashSession recyclerSpec, ChecklistManager callbacks) {
        super();
        this.titleSpec = titleSpec;
        this.textSpec = textSpec;
        this.checklistSpec = checklistSpec;
        this.newItemSpec = newItemSpec;
        this.bodySpec = bodySpec;
        this.recyclerSpec = recyclerSpec;
        this.callbacks = callbacks;
        this.theme = theme;
        this.pendingUpdate = new PendingOffset();
        // Stable ids come from getItemId, so two items with equal timestamps would share an id;
        // each item needs a distinct timestamp.
        setHasStableIds(true);
    }

    /**
     * Backing list of Ticker objects, cast on every access; submitList clears and refills this
     * same instance rather than replacing it.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        return ((Ticker) items.get(i)).getTimestamp();
    }

    @Override
    public final int getItemViewType(int i) {
        return EnumHelper.ordinal(((Ticker) items.get(i)).getRetryLimit());
    }

    @Override
    public final void onBindViewHolder(StyledViewHolder viewHolder, int i) {
        StyledViewHolder holder = (StyledViewHolder) viewHolder;
        Ticker node = (Ticker) items.get(i);
        Object style = null;

        // Same mapping as getItemViewType, so the style picked here matches the holder type
        // onCreateViewHolder built for this position; an ordinal outside 0 to 5 ends in
        // AppLog.throwNoWhenBranchMatched.
        switch (EnumHelper.ordinal(node.getRetryLimit())) {
            case 0:
                style = theme.rowParams;
                break;
            case 1:
                style = theme.textParams;
                break;
            case 2:
                style = theme.checkboxParams;
                break;
            case 3:
                style = theme.dragParams;
                break;
            case 4:
                style = theme.closeParams;
                break;
            case 5:
                style = theme.iconParams;
                break;
            default:
                AppLog.throwNoWhenBranchMatched();
                return;
        }

        // Styles are compared with equals, not identity: an equal style skips both setStyle and
        // onRecycle, so the holder is reset before bind only when its style really changes.
        if (!holder.getStyle().equals(style)) {
            holder.setStyle(style);
            holder.onRecycle();
        }

        holder.bind(node);

        // A pending offset is applied once, to the holder bound at the stored position. It is then
        // replaced with a fresh PendingOffset, so later rebinds of that position do not apply it
        // again.
        if (holder instanceof OffsetTarget) {
            PendingOffset pu = this.pendingUpdate;
            // The check uses the adapter position i, so an offset stored for a row that is off
            // screen stays pending until that row is bound.
            if (i == pu.position) {
                OffsetTarget gh = (OffsetTarget) holder;
                gh.applyOffset(pu.offsetX, pu.offsetY);
                this.pendingUpdate = new PendingOffset();
            }
        }
    }

    @Override
    public final StyledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType's mapping by scanning the array from EnumHelper.values(6) for
        // the element whose ordinal equals viewType.
        int[] values = EnumHelper.values(6);
        int length = values.length;
        int i = 0;
        int result = 0;
        while (i < length) {
            int elem = values[i];
            if (EnumHelper.ordinal(elem) == viewType) {
                result = elem;
                break;
            }
            i++;
        }

        // result is still 0 when no element maps to viewType, and the exception names that view
        // type.
        if (result == 0) {
            int vt = viewType;
            throw new IllegalStateException(("Unknown recycler item type for view type '" + vt + "'").toString());
        }

        // Each branch pairs one theme style with one spec; the style's type differs per branch to
        // match the holder constructor it is passed to.
        switch (EnumHelper.ordinal(result)) {
            case 0: {
                ChecklistRowParams params = theme.rowParams;
                ItemSpec spec = this.titleSpec;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflating with the parent but attachToRoot false gives the view the parent's
                // layout params while leaving attachment to the RecyclerView.
                View view = inflater.inflate(R.layout.item_title, parent, false);
                ChecklistManager manager = spec.manager;
                return new TitleItemHolder(view, params, manager);
            }
            case 1: {
                ChecklistTextParams params = theme.textParams;
                ItemSpec spec = this.textSpec;
                Context ctx = parent.getContext();
                // Text rows are an EditText built in code, full width and wrapping its height (-1
                // and -2 are MATCH_PARENT and WRAP_CONTENT).
                EditText text = new EditText(ctx);
                text.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                Resources resources = ctx.getResources();
                // The line spacing multiplier is stored as a float dimen resource
                float spacing;
                // From API 29 the float is read through Resources.getFloat. Before that, a
                // per-thread TypedValue is reused, and a type other than float throws
                // NotFoundException.
                if (Build.VERSION.SDK_INT >= 29) {
                    spacing = resources.getFloat(R.dimen.mc_item_content_line_spacing_multiplier);
                } else {
                    ThreadLocal cache = TypedValueCache.tempValue;
                    TypedValue value = (TypedValue) cache.get();
                    if (value == null) {
                        value = new TypedValue();
                        cache.set(value);
                    }
                    // Passing true resolves references, so a dimen that points to another resource
                    // is followed to its final value before the type check.
                    resources.getValue(R.dimen.mc_item_content_line_spacing_multiplier, value, true);
                    if (value.type != TypedValue.TYPE_FLOAT) {
                        String message = "Resource ID #0x"
                                + Integer.toHexString(R.dimen.mc_item_content_line_spacing_multiplier)
                                + " type #0x" + Integer.toHexString(value.type) + " is not valid";
                        throw new Resources.NotFoundException(message);
                    }
                    spacing = value.getFloat();
                }
                // Extra spacing is 0, so line height scales only by the multiplier read from the
                // resource.
                text.setLineSpacing(0.0F, spacing);
                // Replaces EditText's default background, so the row shows no field outline.
                text.setBackgroundResource(android.R.color.transparent);
                // text, sentence capitalization, multi-line
                text.setInputType(147457);
                ChecklistManager manager = spec.manager;
                return new TextItemHolder(text, params, manager);
            }
            case 2: {
                ChecklistCheckboxParams params = theme.checkboxParams;
                CrashSession spec = this.checklistSpec;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_checklist, parent, false);
                // The pair's elements are cast to the types this holder needs; a spec holding
                // other types fails with ClassCastException here, when the holder is created.
                CheckAction first = (CheckAction) spec.first;
                ChecklistManager second = (ChecklistManager) spec.second;
                return new ChecklistItemViewHolder(view, params, first, second);
            }
            case 3: {
                HeaderStyle params = theme.dragParams;
                CrashSession spec = this.newItemSpec;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_checklist_new, parent, false);
                NewItemAction first = (NewItemAction) spec.first;
                // Only newItemSpec.first is used; ChipViewHolder also serves case 4 through a
                // constructor taking two actions.
                return new ChipViewHolder(view, params, first);
            }
            case 4: {
                ChipStyle params = theme.closeParams;
                CrashSession spec = this.bodySpec;
                Context ctx = parent.getContext();
                ChipGroupLayout chip = new ChipGroupLayout(ctx);
                ItemAction first = (ItemAction) spec.first;
                ItemAction second = (ItemAction) spec.second;
                return new ChipViewHolder(chip, params, first, second);
            }
            case 5: {
                ChecklistIconParams params = theme.iconParams;
                CrashSession spec = this.recyclerSpec;
                Context ctx = parent.getContext();
                // A nested RecyclerView is built in code, full width and wrapping its content
                // height.
                RecyclerView rv = new RecyclerView(ctx);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
                rv.setLayoutParams(lp);
                ItemAction first = (ItemAction) spec.first;
                ItemAction second = (ItemAction) spec.second;
                return new GridSectionHolder(rv, params, first, second);
            }
            default:
                AppLog.throwNoWhenBranchMatched();
                return null;
        }
    }

    /**
     * Replaces the adapter's rows with newItems, with dis true unless the caller sets it. With dis
     * true, DiffUtil computes the changes while items still holds the old rows, then items is
     * refilled and the diff is dispatched. With dis false the rows are swapped with no
     * notification at all, so the caller has to notify the adapter.
     */
    public static void submitList(
            final ChecklistAdapter adapter,
            List newItems,
            boolean dis,
            int i) {
        // Kotlin default-argument mask: dis defaults to true
        if ((i & 2) != 0) {
            dis = true;
        }
        // Both constants go to ListDiffCallback with the two lists, and DiffUtil calls back
        // through it to match rows and detect content changes.
        BinaryOp sameItems = BinaryOp.SAME_REFERENCE;
        BinaryOp sameContents = BinaryOp.SAME_VALUE;
        final ArrayList items = adapter.items;
        if (dis) {
            ListDiffCallback callback = new ListDiffCallback(items, newItems, sameItems, sameContents);
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(callback);
            items.clear();
            items.addAll(newItems);
            // Dispatch follows addAll, so when the adapter is notified, getItemCount and later
            // binds already see the new rows.
            diff.dispatchUpdatesTo(adapter);
        } else {
            items.clear();
            items.addAll(newItems);
        }
    }
}
