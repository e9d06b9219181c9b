/*
 * Base for a dialog cancel listener whose subclasses also supply the Activity it belongs to.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public abstract class ActivityDialogCancelListener implements DialogInterface.OnCancelListener
{
	public abstract Activity getActivity();
}
