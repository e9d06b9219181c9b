/*
 * Turns a mixed list of SheetHeader, SheetDivider and menu item objects into RecyclerView rows.
 * getItemViewType sorts each object into one of three view types, and onCreateViewHolder inflates
 * the layout for that type, choosing the grid or list item layout by mode. onBindViewHolder then
 * reads the same list position and fills headers and menu items. Clicks on enabled menu items go
 * to itemClickHandler.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;

import java.util.ArrayList;

/**
 * Rows of a bottom sheet menu: items (icon and title), submenu headers and dividers. A click on an
 * enabled item goes to its SheetClickHandler.
 */
public final class SheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DIVIDER = 2;
    public final Activity activity;
    /**
     * Raw list of row objects; any object that is neither a header nor a divider gets the item
     * view type.
     */
    public final ArrayList items;
    public final SheetMode mode;
    public final SheetClickHandler itemClickHandler;

    public SheetAdapter(Activity activity, ArrayList items, SheetMode mode, SheetClickHandler itemClickHandler,
            SheetClickHandler headerClickHandler, SheetClickHandler dividerClickHandler) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
        this.itemClickHandler = itemClickHandler;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        if (item instanceof SheetHeader) {
            return TYPE_HEADER;
        }
        return item instanceof SheetDivider ? TYPE_DIVIDER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = R.layout.sheet_list_header;
        } else if (viewType == TYPE_DIVIDER) {
            layout = R.layout.sheet_list_divider;
        } else {
            // Any mode other than GRID_MODE, including LIST_MODE, uses the list item layout.
            layout = this.mode == SheetMode.GRID_MODE ? R.layout.sheet_grid_item : R.layout.sheet_list_item;
        }
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view; all
        // binding is done through findViewById.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        // Divider rows match neither branch and bind nothing.
        if (item instanceof SheetHeader) {
            ((TextView) holder.itemView.findViewById(R.id.text_sheet_item_title)).setText(((SheetHeader) item).title);
        } else if (item instanceof SheetMenuItem) {
            final SheetMenuItem menuItem = (SheetMenuItem) item;
            ((TextView) holder.itemView.findViewById(R.id.text_sheet_item_title)).setText(menuItem.title);
            ((ImageView) holder.itemView.findViewById(R.id.image_sheet_item_icon)).setImageDrawable(menuItem.icon);
            holder.itemView.setEnabled(menuItem.enabled);
            // Disabled items are dimmed to 40% opacity.
            holder.itemView.setAlpha(menuItem.enabled ? 1.0f : 0.4f);
            // Passing null for disabled items also clears a listener left on a recycled view by an
            // earlier enabled item.
            holder.itemView.setOnClickListener(menuItem.enabled ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickHandler.onItemClick(menuItem);
                }
            } : null);
        }
    }
}
