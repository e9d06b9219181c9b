package unnamed;

/**
 * Asks whether to keep checked items and checkmarks before a checklist becomes a text note.
 */
public final class ShowChecklistRemoveSheet extends EditorEvent {
    public static final ShowChecklistRemoveSheet INSTANCE = new ShowChecklistRemoveSheet();

    private ShowChecklistRemoveSheet() {
    }
}
