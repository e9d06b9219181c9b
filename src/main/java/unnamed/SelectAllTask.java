/*
 * Adds every list row's id to the fragment's selection; run does no work and returns null, so
 * everything happens in onResult.
 */
package unnamed;

/**
 * Select all: adds every note shown in the list to the selection.
 */
public final class SelectAllTask implements Parcelable2 {
    public final NoteSelectionFragment fragment;

    public SelectAllTask(NoteSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object run() {
        return null;
    }

    @Override
    public void onResult(Object result) {
        NoteCursorAdapter adapter = this.fragment.noteAdapter;
        // No adapter yet means there are no rows, so the selection stays unchanged.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            this.fragment.addToSelection((int) adapter.getItemId(i));
        }
    }
}
