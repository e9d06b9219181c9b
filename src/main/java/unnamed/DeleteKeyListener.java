package unnamed;

/**
 * Called when Backspace is pressed with the cursor at the start of a checklist row's text.
 */
public interface DeleteKeyListener {
    void onDeleteKeyPressed();
}
