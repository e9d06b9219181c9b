package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Editor notifications about saved notes.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Called when the editor writes a note. The first commit holds no receiver for this notice,
     * so it is only logged.
     */
    public static void notifyNoteSaved(Context context) {
        AppLog.debug();
    }

    /**
     * True when the intent is there and carries exactly this action.
     */
    public static boolean hasAction(Intent intent, String action) {
        return intent != null && action.equals(intent.getAction());
    }
}
