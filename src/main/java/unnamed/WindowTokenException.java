/*
 * BadTokenException subclass that passes only a message to its superclass.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowTokenException extends WindowManager.BadTokenException {
    public WindowTokenException(String message) {
        super(message);
    }
}
