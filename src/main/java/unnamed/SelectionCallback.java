package unnamed;

/**
 * Leaves selection mode once a bulk action that asked first (categorize, text size, delete
 * forever) is done.
 */
public final class SelectionCallback implements Runnable {
    public final NoteSelectionFragment fragment;

    public SelectionCallback(NoteSelectionFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.exitSelectionMode();
    }
}
