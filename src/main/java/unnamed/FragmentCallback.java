package unnamed;

/**
 * Whether the list has a selection: while it has, the cards keep their dimmed alpha through item
 * animations.
 */
public final class FragmentCallback implements ValueSource {
    public final NoteSelectionFragment fragment;

    public FragmentCallback(NoteSelectionFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public Object get() {
        return this.fragment.noteAdapter != null && this.fragment.noteAdapter.hasSelectedItems();
    }
}
