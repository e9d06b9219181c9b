/*
 * Forwards the DrawerLayout's slide, open and close events to the builder's drawer listener. The
 * field is read on every event, so a listener assigned after construction is still reached.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer listener used when the drawer has no toggle: passes the events on to the builder's
 * drawer listener.
 */
public final class DrawerListenerImpl implements DrawerLayout.DrawerListener {
    public final DrawerBuilder builder;

    public DrawerListenerImpl(DrawerBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // A builder without a drawer listener simply drops the event.
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerOpened(drawerView);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerClosed(drawerView);
        }
    }

    /**
     * State changes are not forwarded; the builder's listener gets none from this class.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
