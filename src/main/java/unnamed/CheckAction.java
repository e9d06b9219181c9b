package unnamed;

/**
 * Called when the checkbox of the checklist row at position is toggled.
 */
public interface CheckAction {
    void onChecked(int position, boolean checked);
}
