package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the list's floating button while the list scrolls down and shows it again when it scrolls
 * up.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    public final NoteListFragment fragment;

    public FabScrollListener(NoteListFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.fragment.fab == null) {
            return;
        }
        if (dy > 0) {
            this.fragment.fab.hide();
        } else if (dy < 0) {
            this.fragment.fab.show();
        }
    }
}
