package unnamed;

/**
 * Screen from which the pro upgrade is offered; key is the analytics item category
 * (AnalyticsLogger.logViewPromotion / logPurchase).
 */
public enum SessionSource {
    ABOUT("about"),
    BACKUP("backup"),
    NOTE_EDITOR("note_editor"),
    NOTE_LIST("note_list");

    public final String key;

    SessionSource(String key) {
        this.key = key;
    }
}
