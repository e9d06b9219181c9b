package unnamed;

/**
 * Nothing to undo in the editor (AttachmentListViewModel.undoState).
 */
public final class IdleState extends UndoEvent {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
