/*
 * Handles a long press on a navigation drawer row. It finds the adapter stored in the row's view
 * tag, resolves the item at the holder's current position, and lets every adapter extension see
 * the long click. Then, through the adapter's long-click listener and its drawer builder, it opens
 * the add-category screen for the pressed item's id. If any link in that chain is missing it
 * returns false, so the press is not consumed.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;

import java.util.Iterator;

public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder adapterHolder;
    public final DrawerItemAdapter callback;

    public CategoryLongClickListener(RecyclerView.ViewHolder itemViewHolder, DrawerItemAdapter categoryCallback) {
        this.adapterHolder = itemViewHolder;
        this.callback = categoryCallback;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecyclerView.ViewHolder itemViewHolder = this.adapterHolder;
        Object tag = itemViewHolder.itemView.getTag(R.id.fastadapter_item_adapter);
        if (!(tag instanceof DrawerItemAdapter)) {
            return false;
        }
        DrawerItemAdapter fastAdapter = (DrawerItemAdapter) tag;
        int position = itemViewHolder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, seen when the holder is no longer bound to an adapter
        // position.
        if (position == -1) {
            return false;
        }
        DrawerItem item = fastAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        this.callback.getClass();
        // A disabled item, or a position with no sub-adapter, stops here before any extension is
        // notified.
        if (fastAdapter.adapterAt(position) == null || !item.isEnabled()) {
            return false;
        }
        Iterator it = fastAdapter.extensions.values().iterator();
        while (it.hasNext()) {
            ((AdapterExtension) it.next()).onItemLongClick(view, position, item);
        }
        DrawerItemListener searchHost = fastAdapter.onLongClickListener;
        if (searchHost == null) {
            return false;
        }
        DrawerBuilder drawerBuilder = (DrawerBuilder) searchHost.owner;
        DrawerActivityListener drawerHolder = drawerBuilder.itemLongClickListener;
        if (drawerHolder == null) {
            return false;
        }
        DrawerItem clickedItem = drawerBuilder.getAdapter().getItem(position);
        NavigationDrawerActivity navigationDrawerActivity = drawerHolder.activity;
        int categoryId = (int) clickedItem.id;
        // Only ids 1 through 599 open the screen, so an id of 0 or 600 returns false; the long id
        // is cast to int first.
        if (categoryId <= 0 || categoryId >= 600) {
            return false;
        }
        try {
            ArrayUtils.startAddCategory(navigationDrawerActivity, categoryId);
            // After the screen is started, a TaskRunnable built with code 9 is posted to run 700
            // ms later on the current thread's looper.
            new Handler().postDelayed(new TaskRunnable(navigationDrawerActivity, (byte) 9), 700L);
            return true;
        } catch (Exception e) {
            Logger2.error("MainActivity", "Could not create add category activity", e);
            // A failed start is only logged, and the press is still reported as handled.
            return true;
        }
    }
}
