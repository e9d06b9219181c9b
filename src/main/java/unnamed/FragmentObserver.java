package unnamed;

import androidx.lifecycle.Observer;

import com.jalbevio.bergnotes.R;

import java.util.List;

/**
 * Follows the selected note ids: while notes are selected the toolbar shows their number, and the
 * title from before selection mode comes back when the selection empties.
 */
public final class FragmentObserver implements Observer<List<Integer>> {
    public final NoteSelectionFragment fragment;

    public FragmentObserver(NoteSelectionFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Integer> ids) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (ids != null && !ids.isEmpty()) {
            this.fragment.requireActivity().setTitle(this.fragment.getString(R.string.notes_selected, ids.size()));
        } else if (this.fragment.toolbarTitle != null) {
            this.fragment.requireActivity().setTitle(this.fragment.toolbarTitle);
        }
    }
}
