package unnamed;

import android.content.Context;

/**
 * Holds the context that the notification and quick-action pending intents are built with.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
