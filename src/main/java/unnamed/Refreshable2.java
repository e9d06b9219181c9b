package unnamed;

import com.jalbevio.dnotes.EditorActivity;

import java.util.List;

/**
 * The positive button of an editor confirmation sheet (kind 3): it carries out the confirmation
 * that the view model's dialogState names. "Delete all attachments" empties the note's
 * attachments and the shown attachment rows; the files go when the note is saved.
 */
public final class Refreshable2 implements Refreshable {
    public final EditorActivity activity;
    public final byte kind;

    public Refreshable2(EditorActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void refresh() {
        AttachmentListViewModel vm = activity.viewModel;
        if (vm == null) {
            return;
        }
        DialogState state = vm.dialogState;
        vm.dialogState = DialogState.NONE;
        if (state == DialogState.DELETE_CONFIRMATION) {
            List items = activity.getChecklistItems(true, true);
            activity.note.attachments.clear();
            vm.note.attachments.clear();
            vm.applyTransformer(items, row -> null);
        }
    }
}
