package unnamed;

import android.view.View;

import com.jalbevio.dnotes.model.DNote;

/**
 * A long click on the list's floating button opens a new text note straight away.
 */
public final class FragmentLongClickListener implements View.OnLongClickListener {
    public final NoteListFragment2 fragment;

    public FragmentLongClickListener(NoteListFragment2 fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        this.fragment.onNoteSelected(new DNote());
        return true;
    }
}
