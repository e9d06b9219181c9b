package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

/**
 * A note list whose cards open their note on a click and offer the note's actions on a long click
 * (TaggedDispatcher kind 1 carries them out).
 */
public abstract class NoteListFragment extends NoteSelectionFragment {
    public FloatingActionButton fab;
    /**
     * Editor action for the next note opened from this list (action_create_photo, ...); it applies
     * to one launch only.
     */
    public String pendingAction;

    /**
     * Opens the note at currentItemId in the editor (request 1). A locked note goes through
     * EditorExternalInterceptorActivity, which asks for the PIN first.
     */
    public final void openNote() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DNote note = CoroutineLauncher.getNote(activity, this.currentItemId);
        if (note == null) {
            return;
        }
        if (note.getLocked() == 1) {
            activity.startActivity(new Intent(activity, EditorExternalInterceptorActivity.class)
                    .putExtra("vnd.android.cursor.item/note", NotesContentProvider.notesUri.buildUpon().appendPath(String.valueOf(note.getId())).build()));
            return;
        }
        openWithAction(note, null);
    }

    /**
     * Runs after a click opened a note.
     */
    public final void onNoteOpened() {
        this.analyticsLogger.logSelectContent("dy", "open_note", "MRF_open_note");
    }

    /**
     * Opens the note in the editor with the action (action_create_photo, action_create_reminder,
     * ...), or without one for null.
     */
    public final void openWithAction(DNote note, String action) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EditorActivity.class).putExtra("key_dnote_parcel", CompatUtils.toUiModelNote(note));
        if (action != null) {
            intent.setAction(action);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The actions of the note at currentItemId in a bottom sheet (AuthStateHolder.buildMenu; kind 1
     * of TaggedDispatcher carries them out). A locked note asks for the PIN first.
     */
    public final void showNoteMenu() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DNote note = CoroutineLauncher.getNote(activity, this.currentItemId);
        if (note == null) {
            return;
        }
        AuthStateHolder menu = new AuthStateHolder(note, false, new TaggedDispatcher(this, note, (byte) 1));
        String pincode = UserConfigTableHelper.getPincode(activity);
        if (note.getLocked() == 1 && !TextUtils.isEmpty(pincode)) {
            new PincodeAuthenticator(activity, 1, pincode, new TaggedDispatcher(menu, activity, (byte) 4)).startBiometricAuthentication(activity);
            return;
        }
        menu.buildMenu(activity);
    }

    /**
     * Every change of the search text searches the list again (key_note_search_filter 700).
     */
    @Override
    public boolean onQueryTextChange(String text) {
        if (getActivity() == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_note_search_filter", 700);
        bundle.putString("key_note_search_arguments", text);
        restartLoader(bundle);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        return onQueryTextChange(text);
    }
}
