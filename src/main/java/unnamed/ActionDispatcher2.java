/*
 * Runs one of three callbacks, chosen by the byte tag fixed at construction; the target is cast to
 * the type that branch expects, so tag and target must be created as a matching pair. Tag 0 saves
 * two checklist checkbox states to preferences, then asks the editor's view model to switch
 * content type. Tag 1 refreshes the target, and any other tag runs an activity action for a voice
 * recording task.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;

public final class ActionDispatcher2 implements ActionListener {
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases, and every other value falls to
     * the default branch.
     */
    public final byte kind;
    public final Object target;

    public ActionDispatcher2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void invoke(ActionEvent actionEvent) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                NoteSyncHelper noteSyncHelper = (NoteSyncHelper) obj;
                // The helper's slots are read as the preferences editor (first), the editor
                // listener (second), the keep-symbols checkbox (third) and the keep-checked-items
                // checkbox (fourth).
                PrefsEditor prefsEditor = (PrefsEditor) noteSyncHelper.first;
                CompoundButton compoundButton = (CheckBox) noteSyncHelper.fourth;
                if (compoundButton == null) {
                    ObjectUtils.throwUninitialized("checkboxKeepCheckedItems");
                    throw null;
                }
                // Each flag is written and applied before the next one is read, and both are
                // written before the view model branch below. That branch reads the flags back
                // from the activity's settings (default true) rather than from the checkboxes.
                prefsEditor.editor.putBoolean("keep_checked_items", compoundButton.isChecked()).apply();
                CompoundButton compoundButton2 = (CheckBox) noteSyncHelper.third;
                if (compoundButton2 == null) {
                    ObjectUtils.throwUninitialized("checkboxKeepSymbols");
                    throw null;
                }
                prefsEditor.editor.putBoolean("keep_checkmarks", compoundButton2.isChecked()).apply();
                EditorActionListener editorActionListener = (EditorActionListener) noteSyncHelper.second;
                int i = EditorActivity.DEFAULT_VALUE;
                EditorActivity editorActivity = editorActionListener.activity;
                AppSettings appSettings = editorActivity.defaultsProvider;
                AttachmentListViewModel attachmentListViewModel = editorActivity.viewModel;
                // With no view model, the preferences are still saved, but no event is emitted.
                if (attachmentListViewModel != null) {
                    boolean keepCheckmarks = appSettings.prefs.getBoolean("keep_checkmarks", true);
                    boolean keepCheckedItems = appSettings.prefs.getBoolean("keep_checked_items", true);
                    attachmentListViewModel.contentType = ContentType.SWITCH_CONTENT_TYPE;
                    attachmentListViewModel.events.emit(new OneShotEvent(new ChecklistItemsAction(keepCheckmarks, keepCheckedItems)));
                    return;
                }
                return;
            case 1:
                ((Refreshable2) obj).refresh();
                return;
            default:
                // Reached for any tag other than 0 or 1; the task's activity must be a
                // MainActivity or the cast fails.
                VoiceRecordingTask task = (VoiceRecordingTask) obj;
                MainActivity context = (MainActivity) task.activity;
                ObjectUtils.runWithActivity(context, new ActivityAction(task, (byte) 5));
                return;
        }
    }
}
