/*
 * Holds a drawer row's inflated view; rootView is the same view object as itemView.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a drawer row.
 */
public final class DrawerViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public DrawerViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
