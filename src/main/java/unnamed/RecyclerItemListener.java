package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemListener implements ItemLongClickListener, ItemClickListener {
    public final NotesListFragment owner;

    public RecyclerItemListener(NotesListFragment notesListFragment) {
        this.owner = notesListFragment;
    }

    @Override
    public final boolean onItemLongClick(View view, RecyclerView recyclerView) {
        NotesListFragment notesListFragment = this.owner;
        // In selection mode a long click is not consumed.
        if (notesListFragment.selectionTracker.isActive()) {
            return false;
        }
        // Takes the stable item id, not the adapter position, cast to int. It is set before
        // startSelection runs.
        notesListFragment.selectedPosition = (int) recyclerView.getChildItemId(view);
        notesListFragment.startSelection();
        return true;
    }

    @Override
    public final void onItemClick(View view, RecyclerView recyclerView) {
        this.owner.selectedPosition = (int) recyclerView.getChildItemId(view);
        NotesListFragment notesListFragment = this.owner;
        if (notesListFragment.selectionTracker.isActive()) {
            notesListFragment.toggleSelection();
            return;
        }
        notesListFragment.openNote();
        // After a note opens, an expanded search view is collapsed.
        if (notesListFragment.searchMenuItem.isActionViewExpanded()) {
            notesListFragment.searchMenuItem.collapseActionView();
        }
        notesListFragment.onNoteOpened();
    }
}
