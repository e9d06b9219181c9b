package unnamed;

/**
 * Event bus event: back (or the toolbar's up arrow) was pressed while notes are selected; the list
 * leaves its selection mode.
 */
public final class BackPressedEvent {
}
