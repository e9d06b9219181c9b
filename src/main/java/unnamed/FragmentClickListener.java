package unnamed;

import android.view.View;

/**
 * Clicks on the list's floating button: kinds 0 and 9 (notes are selected) show the actions for
 * the selected notes, kinds 1 and 2 the sheet that creates a note.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final NoteListFragment fragment;
    public final byte kind;

    public FragmentClickListener(NoteListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        switch (this.kind) {
            case 0:
            case 9:
                ObjectUtils.execute(this.fragment.requireActivity(), new ObjectHolder(this.fragment, (byte) 3));
                return;
            default:
                if (this.fragment instanceof NoteListFragment2) {
                    ((NoteListFragment2) this.fragment).showCreateNoteSheet();
                }
        }
    }
}
