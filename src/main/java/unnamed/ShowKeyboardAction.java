package unnamed;

/**
 * Shows the soft keyboard for the focused view.
 */
public final class ShowKeyboardAction extends EditorEvent {
    public static final ShowKeyboardAction INSTANCE = new ShowKeyboardAction();

    private ShowKeyboardAction() {
    }
}
