package unnamed;

import android.content.Context;
import android.content.pm.ShortcutManager;

import java.util.List;

import kotlin.Pair;

/**
 * Lazily holds the context and its ShortcutManager, and disables pinned shortcuts by id (through
 * ShortcutPinHelper.disableShortcuts2, which logs an id list the ShortcutManager rejects).
 */
public final class ComponentHolder {
    public final Context context;
    public Pair component;

    public ComponentHolder(Context context) {
        this.context = context;
    }

    public Pair createComponent() {
        return new Pair(this.context, this.context.getSystemService(ShortcutManager.class));
    }

    public void disableShortcuts(List ids) {
        new ShortcutPinHelper(this.context).disableShortcuts2(ids);
    }
}
