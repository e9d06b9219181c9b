package unnamed;

/**
 * Editor state shared by the whole process: whether notes open editable. Read mode clears it, and
 * the editor sets it back when it closes.
 */
public final class EditorState {
    public static boolean editable = true;

    private EditorState() {
    }
}
