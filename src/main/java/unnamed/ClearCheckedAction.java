package unnamed;

/**
 * Unchecks every checked checklist row.
 */
public final class ClearCheckedAction extends EditorEvent {
    public static final ClearCheckedAction INSTANCE = new ClearCheckedAction();

    private ClearCheckedAction() {
    }
}
