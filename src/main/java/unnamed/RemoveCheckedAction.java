package unnamed;

/**
 * Removes the checked checklist rows (they can be restored with RestoreItemsAction).
 */
public final class RemoveCheckedAction extends EditorEvent {
    public static final RemoveCheckedAction INSTANCE = new RemoveCheckedAction();

    private RemoveCheckedAction() {
    }
}
