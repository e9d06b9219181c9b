package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The activity's drawer callbacks. A click on a row records it as the selected drawer id; the
 * selection is acted on (handleNavigationSelection) once the drawer has closed, or at once when the
 * drawer is not open. Long clicks on category rows are handled by CategoryLongClickListener.
 */
public final class DrawerActivityListener implements DrawerLayout.DrawerListener {
    public final NavigationDrawerActivity activity;

    public DrawerActivityListener(NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the selection was acted on here (the drawer was not open), false to let the
     * drawer close first.
     */
    public boolean onItemClick(View view, int position, DrawerItem item) {
        if (item == null) {
            return false;
        }
        activity.selectedDrawerId = item.id;
        activity.pendingRefresh = true;
        NoteQueryBuilder holder = activity.drawerHolder;
        DrawerBuilder builder = holder != null ? (DrawerBuilder) holder.primary : null;
        if (view != null && (builder == null || builder.drawerLayout == null
                || !builder.drawerLayout.isDrawerOpen(builder.drawerGravity))) {
            activity.handleNavigationSelection();
            return true;
        }
        return false;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (activity.pendingRefresh) {
            activity.handleNavigationSelection();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
