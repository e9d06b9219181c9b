package unnamed;

import android.view.View;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;
import com.jalbevio.dnotes.model.DNote;

import java.util.Collections;
import java.util.List;

import np.NPFog;

/**
 * Swipe handler for one list row: position is the row being swiped and actionCode is the swipe
 * direction (ItemTouchHelper LEFT 4 or RIGHT 8). host is the NoteListFragment: run loads the
 * swiped note in the background, onResult acts on it. On the trash list a swipe restores the note
 * (or asks to delete it for good), on the other lists it moves the note to the trash (or archives
 * it).
 */
public final class SwipeConfig implements Parcelable2 {
	
	public int actionCode;
	public Object host;
	public int position;
	
	
	public SwipeConfig(final int position, final int actionCode, final Object host) {
		this.host = host;
		this.position = position;
		this.actionCode = actionCode;
	}
	
	@Override
	public Object run() {
		NoteListFragment fragment = (NoteListFragment)this.host;
		return CoroutineLauncher.getNote(fragment.requireContext(), (int) fragment.noteAdapter.getItemId(this.position));
	}

	@Override
	public void onResult(Object item) {
		DNote note = (DNote)item;
		NoteListFragment fragment = (NoteListFragment)this.host;
		// Does nothing at all unless the fragment is attached to a MainActivity.
		if(fragment.getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity)fragment.getActivity();
			String listType = fragment.getFragmentTag();
			boolean isSelectionMode = fragment.noteAdapter.hasSelectedItems();
			AppSettings appSettings = fragment.settings;
			SwipeCallback swipeCallback = new SwipeCallback(this, this.position);
			VoiceRecordingTask voiceRecordingTask = new VoiceRecordingTask(mainActivity, note, listType, isSelectionMode, appSettings, swipeCallback);
			int actionCode = this.actionCode;
			// A locked note is never changed: the user sees a message and the row is swiped back
			// before returning.
			if(note.getLocked() == 1) {
				SnackbarManager snackbarHelper = SnackbarManager.INSTANCE;
				View v = mainActivity.findViewById(NPFog.d(2142628767));
				snackbarHelper.makeSnackbar(v, R.string.md_note_is_locked, SnackbarDuration.SHORT);
				snackbarHelper.show();
				swipeCallback.restorePosition();
				return;
			}
			int spInt = 0;
			// A missing or non-numeric setting counts as 0. For example, "abc" gives 0 and "3"
			// gives 3.
			String spStr = appSettings.prefs.getString("settings_swipe_action", "0");
			Integer iVal = StringUtils.parseIntOrNull(spStr);
			if(iVal != null) {
				spInt = iVal.intValue();
			}
			// if is trash list
			if(listType.equals("intent_fragment_trash_list")) {
				// On the trash list, setting 1 swaps the two outcomes of actionCode 4 compared
				// with every other setting value.
				if(spInt == 1) {
					if(actionCode == 4) {
						List dNotes = Collections.singletonList(note);
						NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
						syncHelper.restoreFromTrash();
					} else {
						voiceRecordingTask.showConfirmationDialog();
					}
				} else if(actionCode == 4) {
					voiceRecordingTask.showConfirmationDialog();
				} else {
					List dNotes = Collections.singletonList(note);
					NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
					syncHelper.restoreFromTrash();
				}
			} else {
				// Settings 2 and 3 ignore actionCode. Setting 1 swaps the outcomes that setting 0
				// gives.
				if(spInt != 0) {
					if(spInt == 1) {
						if(actionCode == 4) {
							voiceRecordingTask.openNoteCategory();
						} else {
							List dNotes = Collections.singletonList(note);
							NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
							syncHelper.moveToTrash();
						}
					} else if(spInt == 2) {
						voiceRecordingTask.openNoteCategory();
					} else if(spInt == 3) {
						List dNotes = Collections.singletonList(note);
						NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
						syncHelper.moveToTrash();
					} else if(spInt == 4) {
						// swipe action 4 does nothing
					} else {
						AppLog.logError(HashUtils.concat("Unknown swipe action set id: ", spInt));
					}
				} else if(actionCode == 4) {
					List dNotes = Collections.singletonList(note);
					NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
					syncHelper.moveToTrash();
				} else {
					voiceRecordingTask.openNoteCategory();
				}
			}

		}
	}
	
	public SwipeConfig() {}
	
}
