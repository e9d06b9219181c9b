/*
 * Turns off the authentication-required flag on a notification action builder.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActionHelper
{
	public static void disableAuthenticationRequired( Notification.Action.Builder builder )
	{
		final boolean isRequired = false;
		builder.setAuthenticationRequired( isRequired );
	}
}
