package unnamed;

/**
 * Puts a swiped card back in place when the swipe did not remove its note (a locked note, a
 * cancelled delete, an archive on the category list).
 */
public final class SwipeCallback {
    public final SwipeConfig config;
    public final int position;

    public SwipeCallback(SwipeConfig config, int position) {
        this.config = config;
        this.position = position;
    }

    public final void restorePosition() {
        NoteCursorAdapter adapter = ((NoteListFragment) this.config.host).noteAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(this.position);
        }
    }

    public final void refresh() {
        restorePosition();
    }
}
