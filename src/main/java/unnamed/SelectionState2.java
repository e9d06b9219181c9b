package unnamed;

/**
 * The focused checklist row and the cursor in it; -1 for none.
 */
public final class SelectionState2 {
    public final int position;
    public final int selection;

    public SelectionState2(int position, int selection) {
        this.position = position;
        this.selection = selection;
    }
}
