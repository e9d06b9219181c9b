/*
 * One shared stateless event; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

/**
 * Hides the soft keyboard.
 */
public final class HideKeyboardAction extends EditorEvent {
    public static final HideKeyboardAction INSTANCE = new HideKeyboardAction();

    private HideKeyboardAction() {
    }
}
