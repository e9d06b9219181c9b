package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;

/**
 * The instance is stored in the view's tag, so attach() hands back the same one for a given
 * RecyclerView.
 */
public final class ItemClickSupport {
    public static boolean sInitialized = true;
    public OnItemLongClickListener longClickListener;
    public OnItemClickListener clickListener;
    public final ItemClickDelegate touchListener = new ItemClickDelegate(this, (byte) 4);
    public final ItemGestureDelegate gestureHelper = new ItemGestureDelegate(this, (byte) 2);
    public final RecyclerView recyclerView;

    public ItemClickSupport(RecyclerView view) {
        AttachStateListener attachListener = new AttachStateListener(this);
        recyclerView = view;
        view.setTag(R.id.item_click_support, this);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    // Reuses the instance stored in the view's tag, creating one on first use.
    public static ItemClickSupport attach(RecyclerView view) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(view);
        }
        // Set to true on every call, whether the instance was reused or created.
        sInitialized = true;
        return itemClickSupport;
    }

    /**
     * A click on a row of the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView recyclerView);
    }

    /**
     * A long click on a row of the list; true when it was consumed.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView recyclerView);
    }
}
