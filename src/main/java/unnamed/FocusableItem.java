package unnamed;

/**
 * A checklist row holder with a text field that can take the focus with the cursor at a position.
 */
public interface FocusableItem {
    void focusAt(int selection, boolean showKeyboard);
}
