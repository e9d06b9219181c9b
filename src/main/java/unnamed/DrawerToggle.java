/*
 * Extends the AppCompat drawer toggle so that each open, close and slide event reaches the
 * builder's drawer listener before the toggle's own handling updates the icon. The arrow drawable
 * is captured once in the constructor. setPosition drives it between hamburger and arrow, while
 * setUpIndicator replaces the toolbar's navigation icon outright.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer's toolbar toggle (hamburger / arrow). Drawer events go on to the builder's drawer
 * listener. With the indicator disabled the toolbar shows the up arrow.
 */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public final DrawerBuilder builder;
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final DrawerArrowDrawable slider;
    public final int openDescription = com.jalbevio.bergnotes.R.string.material_drawer_open;
    public final int closeDescription = com.jalbevio.bergnotes.R.string.material_drawer_close;

    public DrawerToggle(DrawerBuilder builder, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The base class gets the same two string resources as the fields and uses them as
        // accessibility descriptions for the open and closed states.
        super(activity, drawerLayout, toolbar, com.jalbevio.bergnotes.R.string.material_drawer_open,
                com.jalbevio.bergnotes.R.string.material_drawer_close);
        this.builder = builder;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        // slider is the drawable the base class draws on the toolbar, so changes made through it
        // show there.
        this.slider = getDrawerArrowDrawable();
    }

    /**
     * 0 shows the hamburger, 1 the arrow.
     */
    public void setPosition(float position) {
        // Only the exact end values change the mirror flag; a value in between, such as 0.5, keeps
        // whatever flag the last end value set.
        if (position == 1.0F) {
            slider.setVerticalMirror(true);
        } else if (position == 0.0F) {
            slider.setVerticalMirror(false);
        }
        slider.setProgress(position);
    }

    public void setUpIndicator(Drawable drawable, int contentDescription) {
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationContentDescription(contentDescription);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerOpened(drawerView);
        }
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerClosed(drawerView);
        }
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (builder.drawerListener != null) {
            builder.drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
        super.onDrawerSlide(drawerView, slideOffset);
    }
}
