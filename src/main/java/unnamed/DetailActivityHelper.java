package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The screen under a note opened from outside (widget, notification, shortcut).
 */
public final class DetailActivityHelper {
    private DetailActivityHelper() {
    }

    /**
     * The main screen, the parent of the editor in the back stack.
     */
    public static Intent createParentIntent(Context context) {
        return ArrayUtils.mainActivityIntent(context);
    }
}
