package unnamed;

import android.os.Handler;
import android.view.View;

import com.jalbevio.bergnotes.R;

import java.util.Iterator;

/**
 * Consumes a long click only when it opens a category. Every other path returns false so default
 * handling continues.
 */
public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder adapterHolder;
    public final CategoryCallback callback;

    public CategoryLongClickListener(ItemViewHolder itemViewHolder, CategoryCallback categoryCallback) {
        this.adapterHolder = itemViewHolder;
        this.callback = categoryCallback;
    }

    @Override
    public final boolean onLongClick(View view) {
        ItemViewHolder itemViewHolder = this.adapterHolder;
        Object tag = itemViewHolder.itemView.getTag(R.id.fastadapter_item_adapter);
        if (!(tag instanceof FastAdapter)) {
            return false;
        }
        FastAdapter fastAdapter = (FastAdapter) tag;
        int position = itemViewHolder.adapterPosition();
        // A position of -1 means the holder has no adapter position, so nothing is looked up or
        // consumed.
        if (position == -1) {
            return false;
        }
        RecyclerItem item = fastAdapter.itemAt(position);
        if (item == null) {
            return false;
        }
        ((CategoryCallbackImpl) this.callback).getClass();
        if (fastAdapter.adapterAt(position) == null || !item.isEnabled()) {
            return false;
        }
        // Every extension is notified before the drawer listener decides whether the click is
        // consumed.
        Iterator it = ((ValueCollection) fastAdapter.extensions.values()).iterator();
        while (((WeakIterator) it).hasNext()) {
            ((ItemLongClickListener) it.next()).onItemLongClick(view, position, item);
        }
        SearchHost searchHost = fastAdapter.onLongClickListener;
        if (searchHost == null) {
            return false;
        }
        DrawerBuilder drawerBuilder = (DrawerBuilder) searchHost.owner;
        DrawerHolder drawerHolder = drawerBuilder.holder;
        if (drawerHolder == null) {
            return false;
        }
        RecyclerItem clickedItem = drawerBuilder.adapter().itemAt(position);
        NavigationDrawerActivity navigationDrawerActivity = drawerHolder.activity;
        // The long identifier is narrowed to int before the range check.
        int categoryId = (int) clickedItem.identifier;
        // Only identifiers 1 to 599 open a category; 0, negatives and 600 or more are not
        // consumed.
        if (categoryId <= 0 || categoryId >= 600) {
            return false;
        }
        try {
            ArrayUtils.startCategoryActivity(navigationDrawerActivity, categoryId);
            // Runs on this thread's looper 700 ms after the activity start is requested.
            new Handler().postDelayed(new TaskRunnable(navigationDrawerActivity, (byte) 9), 700L);
            return true;
        } catch (Exception e) {
            Logger2.error("MainActivity", "Could not create add category activity", e);
            return true;
        }
    }
}
