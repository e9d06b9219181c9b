package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every row that joins the list the click and long-click delegates of its ItemClickSupport.
 */
public final class AttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ItemClickSupport support;

    public AttachStateListener(ItemClickSupport support) {
        this.support = support;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(this.support.touchListener);
        view.setOnLongClickListener(this.support.gestureHelper);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
