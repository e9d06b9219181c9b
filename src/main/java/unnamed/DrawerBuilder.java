package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

/**
 * Settings and views of the navigation drawer that NavigationDrawerActivity builds (MaterialDrawer's
 * DrawerBuilder, written for the app). Once built it is held by the activity's drawerHolder.
 */
public final class DrawerBuilder {
    public boolean used;
    public int stickyFooterSelection = -1;
    public boolean translucentStatusBar = true;
    public int drawerWidth = -1;
    public Integer drawerGravity = Gravity.START;
    public boolean headerDivider = true;
    public boolean headerPadding = true;
    public DimensionHolder headerHeight;
    public boolean stickyFooterShadow = true;
    public boolean headerOffset;
    public boolean hasStableIds;
    public ItemListAdapter headerAdapter;
    public ItemListAdapter itemAdapter;
    public ItemListAdapter footerAdapter;
    public DrawerExtension extension;
    public boolean closeOnClick = true;
    public int closeDelay = 50;
    public ViewGroup rootView;
    public NavigationDrawerActivity activity;
    public RecyclerView.LayoutManager layoutManager;
    public Toolbar toolbar;
    public DrawerItemAdapter adapter;
    public DrawerActivityListener itemClickListener;
    public DrawerActivityListener itemLongClickListener;
    public DrawerListenerAdapter navigationListener;
    public DrawerActivityListener drawerListener;
    public Bundle savedInstance;
    public FrameLayout headerView;
    public DrawerLayout drawerLayout;
    public DrawerToggle drawerToggle;
    public ScrimInsetsRelativeLayout sliderLayout;
    public RecyclerView recyclerView;
    public ViewGroup stickyFooterView;
    public View stickyFooterShadowView;

    /**
     * Creates the drawer adapter over the header, item and footer lists, once.
     */
    public void setupAdapter() {
        if (adapter != null) {
            return;
        }
        adapter = new DrawerItemAdapter();
        adapter.addAdapter(headerAdapter);
        adapter.addAdapter(itemAdapter);
        adapter.addAdapter(footerAdapter);
        adapter.setHasStableIds(hasStableIds);
        if (extension != null) {
            adapter.addExtension(extension);
        }
    }

    public DrawerItemAdapter getAdapter() {
        setupAdapter();
        return adapter;
    }

    /**
     * A row of the list was selected: the sticky footer loses its selection.
     */
    public void onSelectionChanged() {
        stickyFooterSelection = -1;
        if (stickyFooterView instanceof LinearLayout) {
            LinearLayout footer = (LinearLayout) stickyFooterView;
            for (int i = 0; i < footer.getChildCount(); i++) {
                footer.getChildAt(i).setActivated(false);
                footer.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Closes the drawer closeDelay ms after a click, when closeOnClick is set.
     */
    public void closeDrawerDelayed() {
        if (!closeOnClick || drawerLayout == null) {
            return;
        }
        final DrawerLayout layout = drawerLayout;
        if (closeDelay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(layout::closeDrawers, closeDelay);
        } else {
            layout.closeDrawers();
        }
    }

    /**
     * A click on a row of the sticky footer: the row becomes the selected one (unless it is not
     * selectable), and with fireOnClick the click listener hears of it; unless it consumes the
     * click, the drawer closes. A null fireOnClick only selects.
     */
    public static void selectFooterItem(DrawerBuilder builder, DrawerItem item, View view, Boolean fireOnClick) {
        if (item == null || item.isSelectable()) {
            builder.onSelectionChanged();
            view.setActivated(true);
            view.setSelected(true);
            builder.getAdapter().selection.deselectAll();
            if (builder.stickyFooterView instanceof LinearLayout) {
                LinearLayout footer = (LinearLayout) builder.stickyFooterView;
                for (int i = 0; i < footer.getChildCount(); i++) {
                    if (footer.getChildAt(i) == view) {
                        builder.stickyFooterSelection = i;
                        break;
                    }
                }
            }
        }
        if (fireOnClick != null) {
            boolean consumed = false;
            if (fireOnClick && builder.itemClickListener != null) {
                consumed = builder.itemClickListener.onItemClick(view, -1, item);
            }
            if (!consumed) {
                builder.closeDrawerDelayed();
            }
        }
    }
}
