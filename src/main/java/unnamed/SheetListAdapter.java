/*
 * Shows items as single-line text rows: each row inflates the platform simple_list_item_1 layout
 * and binds its text1 view to the SheetItem's text. The item list starts empty and is filled by
 * callers through the public items field, and the row count follows its size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The rows of a bottom sheet list, each a one-line text (android.R.layout.simple_list_item_1).
 * listener is the click handler the sheet was built with.
 */
public final class SheetListAdapter extends RecyclerView.Adapter<SheetListAdapter.RowHolder> {
    public final Context context;
    public final SheetMode mode;
    public final Object listener;
    public final ArrayList<SheetItem> items = new ArrayList<>();

    public SheetListAdapter(Context context, SheetMode mode, Object listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        return new RowHolder(LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(this.items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Holds one row's view.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        /**
         * RecyclerView.ViewHolder is abstract, so this subclass only passes the view through.
         */
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
