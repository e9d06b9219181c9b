package unnamed;

/**
 * The per-note requests a UiEvent carries.
 */
public enum UiEventType {
    NOTE_SELECT,
    NOTE_PIN_SHORTCUT
}
