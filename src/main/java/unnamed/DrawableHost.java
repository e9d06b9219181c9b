/*
 * Lets callers set an icon, query the navigation icon and its visibility, and get the host's
 * Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void setIconResource(int resId);

    void setIconDrawable(Drawable icon, int visibility);

    boolean isNavigationVisible();

    Drawable getNavigationIcon();

    Context getHostContext();
}
