package unnamed;

/**
 * What the editor's undo snackbar would undo (AttachmentListViewModel.undoState).
 */
public abstract class UndoEvent {
}
