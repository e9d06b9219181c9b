/*
 * Routes clicks and long clicks on RecyclerView items to a NoteListFragment by the item's stable
 * id. A click records the id, then toggles that item while any items are selected, or otherwise
 * opens the note and collapses search. A long click records the id and shows the note menu only
 * when nothing is selected.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemListener implements ItemClickSupport.OnItemLongClickListener, ItemClickSupport.OnItemClickListener {
    public final NoteListFragment owner;

    public RecyclerItemListener(NoteListFragment notesListFragment) {
        this.owner = notesListFragment;
    }

    @Override
    public final boolean onItemLongClick(View view, RecyclerView recyclerView) {
        NoteListFragment notesListFragment = this.owner;
        // Returning false while items are selected leaves the long press unconsumed and skips the
        // menu.
        if (notesListFragment.noteAdapter.hasSelectedItems()) {
            return false;
        }
        // Takes the stable item id, not the adapter position, cast to int. It is set before
        // showNoteMenu runs.
        notesListFragment.currentItemId = (int) recyclerView.getChildItemId(view);
        notesListFragment.showNoteMenu();
        return true;
    }

    @Override
    public final void onItemClick(View view, RecyclerView recyclerView) {
        // Recorded before the branch, so toggleCurrentItem and openNote both act on this item.
        this.owner.currentItemId = (int) recyclerView.getChildItemId(view);
        NoteListFragment notesListFragment = this.owner;
        if (notesListFragment.noteAdapter.hasSelectedItems()) {
            notesListFragment.toggleCurrentItem();
            return;
        }
        notesListFragment.openNote();
        // An expanded search view is collapsed after the note opens, and onNoteOpened runs last.
        if (notesListFragment.searchMenuItem.isActionViewExpanded()) {
            notesListFragment.searchMenuItem.collapseActionView();
        }
        notesListFragment.onNoteOpened();
    }
}
