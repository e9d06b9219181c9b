/*
 * Single-method callback that receives a child View and a RecyclerView.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ChildAttachListener {
    void onViewAttached(View child, RecyclerView view);
}
