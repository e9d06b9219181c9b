/*
 * Carries note actions whose four Object fields hold different things depending on the constructor
 * used, so each method only suits objects from the constructor whose types it casts back to. Built
 * with the main activity, a note, a string and a swipe callback, it toggles the note's archived
 * state or shows a confirmation bottom sheet for it. Built with a note and a search host, it ends
 * the editor's voice recording and attaches the file to the edited note. The context constructor
 * only prepares a backup task in recordingTimer.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Chronometer;
import android.widget.Toast;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;

import np.NPFog;

public final class VoiceRecordingTask
{
	public static final int STATE_ACTIVE = 0;
	public static final int STATE_IDLE = 0;
	public final Object activity;
	public final Object note;
	public final Object callback;
	public Object recordingTimer;

	public boolean recording;

	public VoiceRecordingTask( MainActivity mainActivity, DNote dNote, String s, boolean z, AppSettings fullscreen, SwipeCallback swipeCallback )
	{
		// Each getClass call throws NullPointerException if its argument is null, so nulls fail
		// here rather than later.
		mainActivity.getClass();
		dNote.getClass();
		s.getClass();
		fullscreen.getClass();
		activity = mainActivity;
		note = dNote;
		callback = s;
		recording = z;
		recordingTimer = swipeCallback;
	}

	public VoiceRecordingTask( DNote dNote, FontPreference fontPreference, SearchHost searchHost )
	{
		recording = false;
		note = dNote;
		activity = fontPreference;
		callback = searchHost;
	}

	/**
	 * Here note holds the Context. recordingTimer gets a backup task on a CrashSession holding
	 * the app's content resolver and the settings.
	 */
	public VoiceRecordingTask( Context context, NoteQueryBuilder noteQueryBuilder, AppSettings appSettings )
	{
		note = context;
		activity = noteQueryBuilder;
		callback = appSettings;
		final AppComponent appComponent = AppComponentProvider.get( context );
		final ContentResolver contentResolver = appComponent.context.getContentResolver();
		// Throws NullPointerException here if the content resolver is null.
		contentResolver.getClass();
		final CrashSession crashSession = new CrashSession( contentResolver, appSettings );

		recordingTimer = new NoteBackupTask( crashSession, ( byte ) 3 );
	}

	public void openNoteCategory()
	{

		// Needs the first constructor: the activity field must be a MainActivity and the note a
		// DNote. The helper is built for them and toggleArchived is called on it.
		new NoteSyncHelper( ( MainActivity ) activity, UserConfigTableHelper.singletonList( ( DNote ) note ) ).toggleArchived();

		// The swipe callback kept in recordingTimer is refreshed only when the constructor's
		// string is intent_fragment_category_list. Any other string, or null, skips the refresh.
		if ( ObjectUtils.areEqual(( String ) callback,  "intent_fragment_category_list" ) )
		{
			( ( SwipeCallback ) recordingTimer ).refresh();
		}
	}

	public void showConfirmationDialog()
	{
		BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder();
		MainActivity activity = ( MainActivity ) this.activity;
		bottomSheetBuilder.title = activity.getString( NPFog.d( 2142039006 ) );

		String string = activity.getString( NPFog.d( 2142038927 ) );
		// Both buttons are given this task, so the positive action and the cancel listener can act
		// back on the same note and fields.
		ActionDispatcher2 actionDispatcher2 = new ActionDispatcher2( this, ( byte ) 2 );
		bottomSheetBuilder.positiveText = string;
		bottomSheetBuilder.positiveListener = actionDispatcher2;
		bottomSheetBuilder.negativeText = activity.getString( NPFog.d( 2142038991 ) );
		SwipeCancelListener cancelHandler = new SwipeCancelListener( this );
		bottomSheetBuilder.negativeListener = cancelHandler;
		String title = ( ( DNote ) note ).getTitle();
		// The message is left unset for a null or empty title.
		if ( title != null && title.length() != 0 )
		{
			bottomSheetBuilder.message = ( ( DNote ) note ).getTitle();
		}
		bottomSheetBuilder.build( activity ).fragment.show( activity.getSupportFragmentManager(), "" );
	}

	public void stopVoiceRecording()
	{
		// recording starts false in the note and search-host constructor and is set true at the
		// end, so a second call does nothing. recordingTimer must already hold a Chronometer
		// before the first call.
		if ( !recording )
		{
			SearchHost recordingViewHolder = ( SearchHost ) callback;

			// The search host's first element must be the EditorActivity that owns the recorder
			// and the edited note.
			EditorActivity editorActivity = ( EditorActivity ) recordingViewHolder.first;
			int stateFlag = EditorActivity.DEFAULT_VALUE;
			// The duration stays 0 when there is no recorder or when stopping it fails.
			long recordingDuration = 0L;
			MediaRecorder voiceRecorder = editorActivity.mediaRecorder;
			if ( voiceRecorder != null )
			{
				try
				{
					voiceRecorder.stop();
					// Wall-clock time since recordingStartMillis. For example, a start at 10,000
					// ms and a stop at 25,500 ms give 15,500 ms.
					recordingDuration = Calendar.getInstance().getTimeInMillis() - editorActivity.recordingStartMillis;
				}
				catch ( Exception e )
				{
					// Clearing the path means no attachment and no error toast follow for a
					// recording that could not be stopped.
					editorActivity.recordingPath = null;
					Logger2.error( "EditorActivity", "Could not stop voice recorder", e );
				}
				finally
				{
					// Runs whether or not stop succeeded, so the recorder is always released and
					// the field left null for the next recording.
					editorActivity.mediaRecorder.release();
					editorActivity.mediaRecorder = null;
				}
			}
			editorActivity.isRecording = false;
			String recordingPath = editorActivity.recordingPath;
			if ( recordingPath != null )
			{
				String fileName = FileNames.extractUuid( recordingPath );
				// recordings are only accepted when their file name is a UUID
				if ( !TextUtils.isEmpty( fileName ) && fileName.matches( "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}" ) )
				{
					// The attachment points at the recording file, is typed audio/mp4, is keyed by
					// the extracted name and is stamped with the current time. Its length is the
					// duration above, in milliseconds.
					DAttachment attachment = new DAttachment( Uri.fromFile( new File( editorActivity.recordingPath ) ), "audio/mp4", fileName,
							System.currentTimeMillis() );
					attachment.setLength( recordingDuration );
					editorActivity.note.attachments.add( attachment );
					AttachmentListViewModel attachmentHandler = editorActivity.viewModel;
					// With no view model, the attachment is only added to the edited note's list.
					if ( attachmentHandler != null )
					{
						attachmentHandler.updateAttachments( editorActivity.getChecklistItems( true, true ), Collections.singletonList( attachment ) );
					}
				}
				else
				{
					// A name that is empty or not a lowercase UUID is traced and reported with an
					// error toast, and nothing is attached.
					int errorStateFlag = EditorActivity.DEFAULT_VALUE;
					Logger2.trace();
					String message = editorActivity.getString( NPFog.d( 2142038650 ) );
					Toast toast = ToastManager.create( editorActivity, message, CompatUtils.loadDrawable( editorActivity, R.drawable.ic_clear_white_24dp ),
							editorActivity.getColor( NPFog.d( 2142890615 ) ), editorActivity.getColor( NPFog.d( 2142890648 ) ), 1, true, true );
					String errorMessage = Strings.concat( "Could not show error toast with message '", message, "'" );
					// A failure while showing the toast is logged under ToastManager rather than
					// thrown, so the timer still stops below.
					try
					{
						toast.show();
					}
					catch ( Exception e )
					{
						Logger2.error( "ToastManager", errorMessage, e );
					}
				}
			}

			( ( Chronometer ) recordingTimer ).stop();
			// Marks the task finished so the guard at the top skips later calls.
			recording = true;
		}
	}
}
