/*
 * Sets light or dark status and navigation bar appearance for a window by applying each change
 * twice. One path uses the older decor-view system UI visibility flags, when a window is present;
 * the other uses the WindowInsetsController taken from that window. The light-status-bar check
 * reads back only from the controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsControllerApi30 extends Types
{
	public final WindowInsetsController controller;
	public final Window window;

	public WindowInsetsControllerApi30( Window window )
	{
		this.controller = WindowApiHelper.getInsetsController( window );
		this.window = window;
	}

	@Override public final void setAppearanceLightNavigationBars( boolean isLight )
	{
		// Setting ORs the flag into the current visibility, and clearing ANDs with its complement,
		// so all other visibility bits are kept. For example, setting the light navigation flag
		// 0x10 on 0x2000 gives 0x2010.
		if ( isLight )
		{
			// A null window skips only the decor-view step. The controller call below still runs.
			if ( window != null )
			{
				final View decorView = window.getDecorView();
				final int systemUiVisibility = decorView.getSystemUiVisibility();
				final int lightNavigationBarFlags = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
				decorView.setSystemUiVisibility( systemUiVisibility | lightNavigationBarFlags );
			}
			InsetsAppearanceHelper.setLightNavigationBars( controller );
		}
		else
		{
			if ( window != null )
			{
				final View decorView = window.getDecorView();
				final int systemUiVisibility = decorView.getSystemUiVisibility();
				final int lightNavigationBarFlags = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
				decorView.setSystemUiVisibility( systemUiVisibility & ~lightNavigationBarFlags );
			}
			InsetsAppearanceHelper.clearLightNavigationBars( controller );
		}
	}

	@Override public final void setAppearanceLightStatusBars( boolean isLight )
	{
		// Same pattern as the navigation bar method, using the light status flag 0x2000. For
		// example, clearing it from 0x2010 leaves 0x10.
		if ( isLight )
		{
			if ( window != null )
			{
				final View decorView = window.getDecorView();
				final int systemUiVisibility = decorView.getSystemUiVisibility();
				final int lightStatusBarFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				decorView.setSystemUiVisibility( systemUiVisibility | lightStatusBarFlags );
			}
			InsetsAppearanceHelper.setLightStatusBars( controller );
		}
		else
		{
			if ( window != null )
			{
				final View decorView = window.getDecorView();
				final int systemUiVisibility = decorView.getSystemUiVisibility();
				final int lightStatusBarFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				decorView.setSystemUiVisibility( systemUiVisibility & ~lightStatusBarFlags );
			}
			InsetsAppearanceHelper.clearLightStatusBars( controller );
		}
	}

	@Override public boolean isLightStatusBars()
	{
		// Reads only the controller's appearance bits, not the decor-view flags that the setters
		// also write.
		WindowApiHelper.syncAppearance( controller );
		// 8 is the light status bar appearance flag
		return ( WindowApiHelper.getSystemBarsAppearance( controller ) & 8 ) != 0;
	}
}
