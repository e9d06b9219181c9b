/*
 * Handles drawer clicks in two modes, chosen by the type byte. Type 0 is the toggle button: it
 * opens or closes the drawer at the stored gravity. The exception is when a navigation listener
 * exists and the drawer toggle shows no indicator; then it posts a BackPressedEvent instead. Any
 * other type treats the clicked view as a footer item and hands its tagged DrawerItem to
 * DrawerBuilder.selectFooterItem.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbevio.bergnotes.R;

public final class DrawerItemClickListener implements View.OnClickListener
{
	public final byte type;
	public final DrawerBuilder drawerHolder;

	public DrawerItemClickListener( DrawerBuilder holder, byte type )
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
				// drawerGravity must be non-null here, since it is unboxed to int for the
				// DrawerLayout calls below.
				Integer gravity = drawerHolder.drawerGravity;
				if ( drawerHolder.navigationListener != null )
				{
					DrawerToggle drawerToggle = drawerHolder.drawerToggle;
					// With the drawer indicator disabled, the click is posted as a
					// BackPressedEvent and the drawer is left as it is.
					if ( drawerToggle != null && !drawerToggle.isDrawerIndicatorEnabled() )
					{
						drawerHolder.navigationListener.owner.eventBus.post( new BackPressedEvent() );
						return;
					}
				}
				// toggle the drawer
				if ( drawerHolder.drawerLayout.isDrawerOpen( gravity ) )
				{
					DrawerLayout drawerLayout = drawerHolder.drawerLayout;
					drawerLayout.closeDrawer( gravity );
				}
				else
				{
					DrawerLayout drawerLayout2 = drawerHolder.drawerLayout;
					drawerLayout2.openDrawer( gravity );
				}
				return;
			default:
				// The view must carry a DrawerItem tag under material_drawer_item. A tag of
				// another type throws ClassCastException.
				DrawerBuilder.selectFooterItem( drawerHolder, ( DrawerItem ) view.getTag( R.id.material_drawer_item ), view, Boolean.TRUE );
		}
	}
}
