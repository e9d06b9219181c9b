package unnamed;

/**
 * Two objects kept together; for the shortcut helper, first is the context and second its
 * ShortcutManager.
 */
public final class CrashSession {
    public final Object first;
    public final Object second;

    public CrashSession(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
