package unnamed;

/**
 * Event bus event: multi-selection of notes started (selectionActive true) or ended.
 */
public final class MultiNoteSelectionEvent {
    public final boolean selectionActive;

    public MultiNoteSelectionEvent(boolean selectionActive) {
        this.selectionActive = selectionActive;
    }
}
