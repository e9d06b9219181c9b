/*
 * Binds IndexedElement entries to square cells that are built wholly in code, with no layout file.
 * Both items and fontParams are read again on every bind, so a change shows only once the adapter
 * is told to rebind. Each bind rebuilds the cell's rounded background and both listeners. The
 * listeners read callbacks when the click happens, so handlers set on the CrashSession after
 * binding still take effect.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The cells of the attachment grid: the file's preview (loaded with Glide), an icon over it and
 * its title. A click goes to callbacks.first, a long click to callbacks.second, with the cell's
 * IndexedElement.
 */
public final class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.CellHolder> {
    /**
     * first takes clicks and second takes long clicks; either may be null.
     */
    public final CrashSession callbacks;
    /**
     * Not final, so it can be replaced; the new values apply from the next bind.
     */
    public ChecklistFontParams fontParams;
    /**
     * A raw list; onBindViewHolder casts each element to IndexedElement.
     */
    public final ArrayList items = new ArrayList();

    public GridItemAdapter(CrashSession callbacks, ChecklistFontParams fontParams) {
        this.callbacks = callbacks;
        this.fontParams = fontParams;
    }

    /**
     * One square cell.
     */
    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final ImageView icon;
        public final TextView title;

        public CellHolder(FrameLayout cell, ImageView preview, ImageView icon, TextView title) {
            super(cell);
            this.preview = preview;
            this.icon = icon;
            this.title = title;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height spec makes every cell as tall as it is
                // wide, so a 300 px column gives a 300 by 300 cell.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView preview = new ImageView(parent.getContext());
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The preview and the icon both fill the cell, and the icon is added later, so it is drawn
        // over the preview.
        cell.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(parent.getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cell.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(parent.getContext());
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        // Added last and pinned to the bottom, so the title lies over both images.
        cell.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new CellHolder(cell, preview, icon, title);
    }

    @Override
    public final void onBindViewHolder(CellHolder holder, int position) {
        final IndexedElement entry = (IndexedElement) items.get(position);
        ChecklistFontParams font = fontParams;
        // A new drawable for each bind, so cells never share one mutable background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(font.backgroundColor);
        background.setCornerRadius(font.cornerRadius);
        holder.itemView.setBackground(background);
        // Clips the children to the background's rounded outline, so the preview gets its corners
        // too.
        holder.itemView.setClipToOutline(true);
        Uri uri = entry.uri;
        if (uri != null && !Uri.EMPTY.equals(uri)) {
            Glide.with(holder.preview).load(uri).into(holder.preview);
        } else {
            // Clearing cancels any earlier Glide load on a recycled cell, which could otherwise
            // fill it with the previous entry's image.
            Glide.with(holder.preview).clear(holder.preview);
            holder.preview.setImageDrawable(null);
        }
        holder.icon.setImageDrawable(entry.drawable);
        holder.title.setText(entry.title);
        holder.title.setVisibility(TextUtils.isEmpty(entry.title) ? View.GONE : View.VISIBLE);
        holder.title.setTextColor(font.textColor);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.textSize);
        // Keeps at least one line; for example, a maxLines of 0 gives 1.
        holder.title.setMaxLines(Math.max(1, font.maxLines));
        // With a null typeface, the text view keeps whatever typeface it already has.
        if (font.typeface != null) {
            holder.title.setTypeface(font.typeface);
        }
        holder.itemView.setOnClickListener(view -> {
            if (callbacks.first != null) {
                ((ItemAction) callbacks.first).invoke(entry);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (callbacks.second == null) {
                // False lets the long click go on as unhandled when no handler is set.
                return false;
            }
            ((ItemAction) callbacks.second).invoke(entry);
            return true;
        });
    }
}
