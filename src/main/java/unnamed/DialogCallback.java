package unnamed;

/**
 * kind 1: the "empty trash" sheet was confirmed: the trash of the fragment is emptied (alarms and
 * notifications cancelled, attachment rows and files and the notes deleted, Drive copies too when
 * deleteFromCloud is set) and the outcome is reported (NoteBackupTask.run, onActionItemClicked).
 */
public final class DialogCallback implements ActionListener {
    public final TrashListFragment fragment;
    public final byte kind;

    public DialogCallback(TrashListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void invoke(ActionEvent event) {
        NoteBackupTask task = new NoteBackupTask(fragment, kind);
        task.onActionItemClicked(task.run());
    }
}
