package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbevio.bergnotes.R;

/**
 * type 0 toggles the drawer or posts a navigation event. Any other value dispatches the drawer
 * item stored in the view's tag.
 */
public final class DrawerItemClickListener implements View.OnClickListener
{
	public final byte type;
	public final DrawerHolder drawerHolder;

	public DrawerItemClickListener( DrawerHolder holder, byte type )
	{
		this.type = type;
		drawerHolder = holder;
	}

	@Override
	public void onClick( View view )
	{
		switch ( type )
		{
			case 0:
				Integer gravity = drawerHolder.drawerGravity;
				if ( drawerHolder.navigationHandler != null )
				{
					DrawerToggle drawerToggle = drawerHolder.drawerToggle;
					// With the drawer indicator disabled, the click is posted as a
					// NavigationClickEvent and the drawer is left as it is.
					if ( drawerToggle != null && !drawerToggle.indicatorEnabled )
					{
						drawerHolder.navigationHandler.owner.events.post( new NavigationClickEvent() );
						return;
					}
				}
				// toggle the drawer
				if ( drawerHolder.drawerLayout.m( gravity ) )
				{
					DrawerLayout drawerLayout = drawerHolder.drawerLayout;
					drawerLayout.c( gravity );
				}
				else
				{
					DrawerLayout drawerLayout2 = drawerHolder.drawerLayout;
					drawerLayout2.q( gravity );
				}
				return;
			default:
				Logger2.handleDrawerItemClick( drawerHolder, ( DrawerItem ) view.getTag( R.id.material_drawer_item ), view, Boolean.TRUE );
		}
	}
}
