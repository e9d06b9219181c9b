package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.View;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

/**
 * Swipe handler for one list row: position is the row being swiped and actionCode is the swipe
 * action. host is read as a String by toResourceInfo and as a ContextHolder2 by run and
 * handleSwipe, so it must match whichever of these is called.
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
	
	/**
	 * Starts with an empty list as host and -1 as actionCode, so an absent attribute leaves -1.
	 * Only attribute indexes 0 and 1 are read; any other index is ignored.
	 */
	public SwipeConfig(final Context context, final XmlResourceParser xmlResourceParser) {
		this.host = new ArrayList<>();
		this.actionCode = -1;
		TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttrStyleable.SWIPE_CONFIG);
		final int indexCount = a.getIndexCount();
		for(int i = 0; i < indexCount; i++) {
			final int attributeCode = a.getIndex(i);
			if(attributeCode == 0) {
				this.position = a.getResourceId(attributeCode, this.position);
			} else if(attributeCode == 1) {
				this.actionCode = a.getResourceId(attributeCode, this.actionCode);
				
				String typeName = context.getResources().getResourceTypeName(this.actionCode);
				context.getResources().getResourceName(this.actionCode);
				// Only layout resources are loaded straight away; other resource types are only
				// looked up here.
				if("layout".equals(typeName)) {
					new ResourceLoader().load(context, this.actionCode);
				}
			}
		}
		// The TypedArray must be recycled after the last read and before the constructor returns.
		a.recycle();
	}
	
	public BillingResult toResourceInfo() {
		BillingResult result = new BillingResult();
		result.position = this.position;
		result.actionCode = this.actionCode;
		// Throws ClassCastException unless host is a String, such as when the XML constructor left
		// its list there.
		result.label = (String)this.host;
		return result;
	}

	
	@Override
	public Object run() {
		NoteListFragment fragment = ((ContextHolder2)this.host).fragment;
		return CoroutineLauncher.launch(fragment.getNotes(), fragment.sortOrder);
	}

	@Override
	public void handleSwipe(Object item) {
		DNote note = (DNote)item;
		NoteListFragment fragment = ((ContextHolder2)this.host).fragment;
		// Does nothing at all unless the fragment is attached to a MainActivity.
		if(fragment.getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity)fragment.getActivity();
			String listType = fragment.listType;
			boolean isSelectionMode = fragment.isSelectionMode;
			AppSettings appSettings = fragment.settings;
			SwipeCallback swipeCallback = new SwipeCallback(this, this.position);
			VoiceRecordingTask voiceRecordingTask = new VoiceRecordingTask(mainActivity, note, listType, isSelectionMode, appSettings, swipeCallback);
			int actionCode = this.actionCode;
			// A locked note is never changed: the user sees a message and the row is swiped back
			// before returning.
			if(note.getLocked() == 1) {
				SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
				View v = mainActivity.findViewById(NPFog.d(2142628767));
				snackbarHelper.show(v, R.string.md_note_is_locked, SnackbarLength.SHORT);
				snackbarHelper.dismiss();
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
						List dNotes = ResultUtils.singletonList(note);
						NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
						syncHelper.moveToTrash();
					} else {
						voiceRecordingTask.showConfirmationDialog();
					}
				} else if(actionCode == 4) {
					voiceRecordingTask.showConfirmationDialog();
				} else {
					List dNotes = ResultUtils.singletonList(note);
					NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
					syncHelper.moveToTrash();
				}
			} else {
				// Settings 2 and 3 ignore actionCode. Setting 1 swaps the outcomes that setting 0
				// gives.
				if(spInt != 0) {
					if(spInt == 1) {
						if(actionCode == 4) {
							voiceRecordingTask.openNoteCategory();
						} else {
							List dNotes = ResultUtils.singletonList(note);
							NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
							syncHelper.restoreFromTrash();
						}
					} else if(spInt == 2) {
						voiceRecordingTask.openNoteCategory();
					} else if(spInt == 3) {
						List dNotes = ResultUtils.singletonList(note);
						NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
						syncHelper.restoreFromTrash();
					} else if(spInt == 4) {
						// swipe action 4 does nothing
					} else {
						AppLog.logError(HashUtils.concat("Unknown swipe action set id: ", spInt));
					}
				} else if(actionCode == 4) {
					List dNotes = ResultUtils.singletonList(note);
					NoteSyncHelper syncHelper = new NoteSyncHelper(mainActivity, dNotes);
					syncHelper.restoreFromTrash();
				} else {
					voiceRecordingTask.openNoteCategory();
				}
			}

		}
	}
	
	public SwipeConfig() {}
	
}
