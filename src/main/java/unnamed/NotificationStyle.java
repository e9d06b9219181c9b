package unnamed;

/**
 * The expanded big-text style of a notification: content is shown in full when the notification
 * is expanded.
 */
public final class NotificationStyle {
    public final byte kind;
    public CharSequence content;

    public NotificationStyle(byte kind, boolean unused) {
        this.kind = kind;
    }
}
