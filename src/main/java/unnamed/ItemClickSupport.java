package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;

import java.util.ArrayList;

/**
 * The instance is stored in the view's tag, so attach() hands back the same one for a given
 * RecyclerView.
 */
public final class ItemClickSupport {
    public static boolean sInitialized = true;
    public ChildAttachListener longClickListener;
    public ItemClickListener clickListener;
    public final ItemClickDelegate touchListener = new ItemClickDelegate(this, (byte) 4);
    public final ItemGestureDelegate gestureHelper = new ItemGestureDelegate(this, (byte) 2);
    public final RecyclerView recyclerView;

    public ItemClickSupport(RecyclerView view) {
        AttachStateListener attachListener = new AttachStateListener(this);
        recyclerView = view;
        view.setTag(R.id.item_click_support, this);
        // The view's listener list may still be null, so it is created here before the attach
        // listener is added.
        ArrayList list = this.recyclerView.O;
        if (list == null) {
            list = new ArrayList();
            view.O = list;
        }
        list.add(attachListener);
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
}
