package unnamed;

/**
 * Event bus event: a per-note request (select, pin shortcut) for a screen that handles them.
 */
public final class UiEvent {
    public final UiEventType type;

    public UiEvent(UiEventType type) {
        this.type = type;
    }
}
