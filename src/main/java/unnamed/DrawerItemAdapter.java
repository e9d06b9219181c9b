package unnamed;

import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter of the drawer's RecyclerView: the header, item and footer lists one after the other.
 * A click on a row goes to onClickListener, a long click through CategoryLongClickListener to the
 * extensions and to onLongClickListener's drawer.
 */
public final class DrawerItemAdapter extends RecyclerView.Adapter<DrawerViewHolder> {
    public final ArrayList<ItemListAdapter> adapters = new ArrayList<>();
    public final Map<Class, AdapterExtension> extensions = new LinkedHashMap<>();
    public final SelectionExtension selection;
    public DrawerHandler onClickListener;
    public DrawerItemListener onLongClickListener;
    /**
     * One row of each view type (an ObjectHolder of kind 23, holding a SparseArray), used to create
     * the view holders of that type.
     */
    public ObjectHolder secondary;

    public DrawerItemAdapter() {
        this.selection = new SelectionExtension(this);
        extensions.put(SelectionExtension.class, selection);
    }

    public void addAdapter(ItemListAdapter list) {
        list.order = adapters.size();
        list.adapter = this;
        list.itemList.primary = this;
        adapters.add(list);
    }

    public void addExtension(AdapterExtension extension) {
        extensions.put(extension.getClass(), extension);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ItemListAdapter list : adapters) {
            count += list.size();
        }
        return count;
    }

    /**
     * Number of rows in the lists before the list that holds the position.
     */
    public int preItemCount(int position) {
        int count = 0;
        for (ItemListAdapter list : adapters) {
            if (position < count + list.size()) {
                return count;
            }
            count += list.size();
        }
        return count;
    }

    /**
     * Adapter position of the first row of the list.
     */
    public int offsetOf(ItemListAdapter target) {
        int count = 0;
        for (ItemListAdapter list : adapters) {
            if (list == target) {
                break;
            }
            count += list.size();
        }
        return count;
    }

    public RelativeInfo getRelativeInfo(int position) {
        if (position < 0) {
            return new RelativeInfo(null, null, -1);
        }
        int count = 0;
        for (ItemListAdapter list : adapters) {
            if (position < count + list.size()) {
                return new RelativeInfo(list.get(position - count), list, position - count);
            }
            count += list.size();
        }
        return new RelativeInfo(null, null, -1);
    }

    public ItemListAdapter adapterAt(int position) {
        return getRelativeInfo(position).adapter;
    }

    /**
     * The row at the position, or null outside the list.
     */
    public DrawerItem getItem(int position) {
        return getRelativeInfo(position).item;
    }

    /**
     * The row with the id and its position, or null when no row has it.
     */
    public Pair<DrawerItem, Integer> getItemById(long id) {
        for (int position = 0; position < getItemCount(); position++) {
            DrawerItem item = getItem(position);
            if (item.id == id) {
                return new Pair<>(item, position);
            }
        }
        return null;
    }

    /**
     * Positions of the selected rows, in order.
     */
    public Set<Integer> getSelections() {
        Set<Integer> positions = new LinkedHashSet<>();
        for (int position = 0; position < getItemCount(); position++) {
            if (getItem(position).selected) {
                positions.add(position);
            }
        }
        return positions;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        DrawerItem item = getItem(position);
        if (secondary == null) {
            secondary = new ObjectHolder((byte) 23);
        }
        SparseArray types = (SparseArray) secondary.target;
        if (types.indexOfKey(item.getType()) < 0) {
            types.put(item.getType(), item);
        }
        return item.getType();
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DrawerItem prototype = (DrawerItem) ((SparseArray) secondary.target).get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(prototype.getLayoutId(), parent, false);
        DrawerViewHolder holder = prototype.createViewHolder(view);
        view.setTag(com.jalbevio.bergnotes.R.id.fastadapter_item_adapter, this);
        view.setOnClickListener(clicked -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DrawerItem item = getItem(position);
            if (item != null && item.isEnabled() && onClickListener != null) {
                onClickListener.onClick(clicked, adapterAt(position), item, position);
            }
        });
        view.setOnLongClickListener(new CategoryLongClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        holder.itemView.setTag(com.jalbevio.bergnotes.R.id.fastadapter_item_adapter, this);
        getItem(position).bind(holder, Collections.EMPTY_LIST);
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setTag(com.jalbevio.bergnotes.R.id.fastadapter_item_adapter, this);
        getItem(position).bind(holder, payloads);
    }
}
