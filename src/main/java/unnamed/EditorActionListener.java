/*
 * Routes bottom sheet selections to one of two menus and acts on the EditorActivity passed in.
 * Each case logs an analytics event and then changes the activity's note and state: its note
 * fields, resultCode, resultIntent and its save, media and permission helpers. Leaving actions set
 * resultCode and extras on the activity's result intent before calling saveNote(true, null), so
 * the extras are in place before the save. accept is the other entry point. It receives the ids
 * produced by a copy request and records the copy's id the same way.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.model.DAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import np.NPFog;

/**
 * Handles attachment and note menu actions in EditorActivity, and opens a copied note once its id is known.
 */
public final class EditorActionListener implements SheetItemListener, ItemConsumer {

    /** 1 selects the attachment menu; any other value selects the note action menu. */
    public final byte mode;
    public final EditorActivity activity;

    /**
     * The mode is stored unchanged, and the same class serves as a sheet listener and as a copy
     * consumer. The copy consumer is built with 3, which would route to the note menu if it were
     * ever used as a sheet listener.
     */
    public EditorActionListener(EditorActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onBottomSheetItemSelected(SheetMenuItem action) {
        switch (mode) {
            case 1 -> handleAttachmentAction(action);
            default -> handleNoteActionInternal(action);
        }
    }

    @Override
    public void accept(Object obj) {
        // obj is the list of the new row ids, one per copied note: here the one copy. A null id
        // would fail on unboxing in the comparison below.
        final Integer noteId = (Integer) ((List) obj).get(0);
        // An id of -1 returns early, so no result code or extra is set and nothing is saved.
        if (noteId == -1) {
            return;
        }

        // Code 1011 and the copy's id are put on the result intent before saveNote(true, null), so
        // they are in place when the save runs.
        activity.resultCode = 1011;
        activity.resultIntent.putExtra("key_note_id", Integer.valueOf(noteId));
        activity.saveNote(true, null);
    }

    /**
     * Ids 0 to 6 are handled. Any other id falls to the empty default and does nothing, with no
     * analytics event.
     */
    private void handleAttachmentAction(SheetMenuItem action) {
        final AnalyticsLogger analytics = activity.analyticsLogger;

        switch (action.itemId) {
            case 4 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_note_reminder");
                activity.scheduleReminder();
            }
            case 5 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_categorize_note");
                activity.shareNote();
            }
            case 0 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_attachment_photo");
                final String extension = ".jpeg";
                // startCapture receives the capture action, the file extension and request code 1
                // (video uses 2). The Uri it returns is kept on the activity through
                // setCaptureUri.
                activity.setCaptureUri(ArrayUtils.startCapture(activity, android.provider.MediaStore.ACTION_IMAGE_CAPTURE, extension, 1));
            }
            case 1 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_attachment_video");
                // Video, file and voice actions stop playback first. The photo case does not call
                // stopMedia.
                activity.stopMedia();
                final String extension = ".mp4";
                activity.setCaptureUri(ArrayUtils.startCapture(activity, android.provider.MediaStore.ACTION_VIDEO_CAPTURE, extension, 2));
            }
            case 2 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_attachment_files");
                activity.stopMedia();
                activity.openFilePicker();
            }
            case 3 -> {
                activity.stopMedia();
                // When a recording is already in progress, the only effect is the stopMedia call
                // above. No event is logged and no permission is requested.
                if (!activity.isRecording) {
                    analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_attachment_voice");
                    // Recording starts only through the permission request. The handler built with
                    // code 5 is passed to requestPermission, so it is what runs after the
                    // permission step.
                    activity.requestPermission("android.permission.RECORD_AUDIO", new EditorActionHandler(activity, (byte) 5));
                }
            }
            case 6 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_pin_shortcut");
                // maybeShowUpgradeSheet returns true when the action is blocked. In that case nothing is
                // synced or saved.
                if (!activity.maybeShowUpgradeSheet(SessionSource.NOTE_EDITOR, LaunchSource.NOTE_PIN_SHORTCUT)) {
                    // The view model's edits are copied into the note before the save, so the
                    // saved note reflects the editor. The save runs with false and a TaskRunnable
                    // built with code 11.
                    activity.syncNoteFromViewModel();
                    activity.hasShownColorToast = false;
                    activity.saveNote(false, new TaskRunnable(activity, (byte) 11));
                }
            }
            default -> {}
        }
    }

    /**
     * Ids 0 to 4 and 6 to 14 are handled here. Id 5 and any unknown id reach the empty default.
     */
    private void handleNoteActionInternal(SheetMenuItem action) {
        final AnalyticsLogger analytics = activity.analyticsLogger;

        switch (action.itemId) {
            case 1 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_lock_unlock_note");
                // TextUtils.isEmpty is true for both null and "", so with no pincode set the
                // note's lock state stays unchanged and only a snackbar is shown.
                if (TextUtils.isEmpty(UserConfigTableHelper.getPincode(activity))) {
                    final ResourceText message = new ResourceText(null, R.string.md_must_create_pincode_in_settings_menu_before_locking_note, 0, null, 29);
                    final ResourceText actionText = new ResourceText(null, R.string.close, 0, null, 29);
                    // The snackbar is tinted with the note's own color, resolved against the
                    // activity.
                    final ColorSpec color = new ColorSpec(Integer.valueOf(activity.note.getColor(activity)), null, null, null);
                    activity.showSnackbar(new SnackbarModel(message, actionText, color, 48));
                } else {
                    final UIModelNote note = activity.note;
                    // The flag is toggled first and the message is then chosen from the new value.
                    // For example, an unlocked note becomes locked and shows note_locked.
                    note.isLocked = !note.isLocked;
                    final int messageId = activity.note.isLocked ? R.string.note_locked : R.string.note_unlocked;
                    final ResourceText message = new ResourceText(null, messageId, 0, null, 29);
                    final ResourceText actionText = new ResourceText(null, R.string.close, 0, null, 29);
                    final ColorSpec color = new ColorSpec(Integer.valueOf(activity.note.getColor(activity)), null, null, null);
                    activity.showSnackbar(new SnackbarModel(message, actionText, color, 56));
                }
            }
            case 13 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_delete_to_trash");
                // Code 1002 and the note's id and last modified date go into the result intent.
                // isTrash is set before saveNote, so the saved note is already flagged as trash.
                activity.resultCode = 1002;
                activity.resultIntent.putExtra("key_note_id", activity.note.id);
                activity.resultIntent.putExtra("key_note_last_modified_date", activity.note.lastModifiedDate);
                activity.note.isTrash = true;
                activity.hasShownColorToast = false;
                activity.saveNote(true, null);
            }
            case 2 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_archive_unarchive");
                // Only archiving sets result code 1003 and saves. Unarchiving just clears the flag
                // here, with no extras and no save call.
                if (!activity.note.isArchived) {
                    activity.note.isArchived = true;
                    activity.resultCode = 1003;
                    activity.resultIntent.putExtra("key_note_id", activity.note.id);
                    activity.resultIntent.putExtra("key_note_last_modified_date", activity.note.lastModifiedDate);
                    activity.hasShownColorToast = false;
                    activity.saveNote(true, null);
                } else {
                    activity.note.isArchived = false;
                }
            }
            case 0 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_favorite_note");
                // The toggle changes the in-memory note only. This branch does not call saveNote.
                activity.note.isFavourite = !activity.note.isFavourite;
            }
            case 12 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_speech_input");
                if (!activity.maybeShowUpgradeSheet(SessionSource.NOTE_EDITOR, LaunchSource.NOTE_SPEECH_INPUT)) {
                    final String prompt = activity.getString(NPFog.d(2142038221));
                    // The recognizer gets the free-form language model, the device's default
                    // locale and a prompt string. Its result comes back under request code 4.
                    final Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH")
                            .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                            .putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
                            .putExtra("android.speech.extra.PROMPT", prompt);
                    try {
                        activity.startActivityForResult(intent, 4);
                    } catch (ActivityNotFoundException e) {
                        final String errorMessage = activity.getString(NPFog.d(2142038600));
                        final Toast toast = ToastManager.create(activity, errorMessage,
                                DrawableLoader.load(activity, R.drawable.ic_clear_white_24dp),
                                activity.getColor(NPFog.d(2142890615)), activity.getColor(NPFog.d(2142890648)), 1, true,
                                true);
                        final String logMessage = "Could not show error toast with message '" + errorMessage + "'";
                        try {
                            toast.show();
                        } catch (Exception showError) {
                            AppLog.error("ToastManager", logMessage, showError);
                        }
                    }
                }
            }
            case 9 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_note_text_size");
                // The dialog starts at the note's current text size and uses the note's color. The
                // activity is passed as its listener.
                final SeekBarConfig config = new SeekBarConfig(1, activity.note.textSize, DrawableLoader.load(activity, R.drawable.ic_format_size_white), activity.getString(NPFog.d(2142038261)), activity.note.getColor(activity));
                config.showCheckBox = true;
                // Checklist notes do not get incremental updates while the slider moves. Other
                // notes do.
                config.updateListenerIncrementally = !activity.note.isChecklist;
                final SeekBarDialog dialog = new SeekBarDialog(activity, config, activity);
                dialog.show();
            }
            case 3 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_share_note");
                // Syncing and refreshing attachments before the conversion makes the shared DNote
                // carry the current text and attachments.
                activity.syncNoteFromViewModel();
                activity.updateAttachments();
                final Intent shareIntent = ArrayUtils.shareIntent(Collections.singletonList(CompatUtils.toDNote(activity.note)));
                activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(NPFog.d(2142038817))));
            }
            case 11 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_read_content");
                activity.syncNoteFromViewModel();
                // The helper is created lazily on first use and then reused by later selections.
                if (activity.textToSpeech == null) {
                    activity.textToSpeech = new TextToSpeechHelper(activity);
                }
                final java.lang.String text = TextToSpeechHelper.buildSpeechText(activity.note.title, activity.note.content, activity.note.isChecklist);
                final TextToSpeech tts = activity.textToSpeech.tts;
                // The action works as a toggle. If the engine is speaking, speech stops. Otherwise
                // any old engine is stopped, the new text is stored, and a fresh TextToSpeech is
                // created with the helper as its init listener. If contextRef yields null, no new
                // engine is created.
                if (tts != null && tts.isSpeaking()) {
                    activity.textToSpeech.stop();
                } else {
                    final TextToSpeechHelper helper = activity.textToSpeech;
                    helper.stop();
                    helper.text = text;
                    final Context context = (Context) helper.contextRef.get();
                    if (context != null) {
                        helper.tts = new TextToSpeech(context, helper);
                    }
                }
            }
            case 10 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_copy_content");
                activity.syncNoteFromViewModel();
                // Only the current note, after the view model sync, is handed to the helper.
                // rootView is passed along with the clipboard call.
                final NoteSyncHelper helper = new NoteSyncHelper(activity, Collections.singletonList(CompatUtils.toDNote(activity.note)));
                helper.copyToClipboard(activity.rootView);
            }
            case 4 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_make_note_copy");
                activity.syncNoteFromViewModel();
                UIModelNote noteToCopy = activity.note;
                // A note that has never been saved gets both dates set to the current date before
                // the copy. For example, a new note ends with createdDate equal to
                // lastModifiedDate. This changes activity.note itself, not a separate object.
                if (noteToCopy.isNew()) {
                    noteToCopy = activity.note;
                    noteToCopy.lastModifiedDate = NoteTextUtils.getCurrentDate();
                    noteToCopy = activity.note;
                    noteToCopy.createdDate = noteToCopy.lastModifiedDate;
                }
                final NoteSyncHelper helper = new NoteSyncHelper(activity, Collections.singletonList(CompatUtils.toDNote(noteToCopy)));
                // Opens the copied note once its id has been delivered to accept()
                final EditorActionListener copyListener = new EditorActionListener(activity, (byte) 3);
                helper.makeCopies(copyListener);
            }
            case 8 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_change_note_type");
                // Nothing happens without a view model. The content type changes only when
                // validateItems accepts the gathered checklist items.
                if (activity.viewModel != null) {
                    final List items = activity.getChecklistItems(true, true);
                    if (activity.viewModel.validateItems(items)) {
                        activity.viewModel.applyContentType(items, true);
                    }
                }
            }
            case 6 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_read_mode");
                activity.setReadMode(false, true);
            }
            case 7 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_pin_as_notification");
                // Pinning starts with the notification permission request. The handler built with
                // code 12 is passed to requestPermission.
                activity.requestPermission("android.permission.POST_NOTIFICATIONS", new EditorActionHandler(activity, (byte) 12));
            }
            case 14 -> {
                analytics.logSelectContent("EditorActivity", "editor_note_action", "EA_discard_changes");
                // Attachments present now but missing from originalNote were added during this
                // session, so they are deleted with the false flag. Attachments that were in the
                // original are kept.
                if (!activity.note.attachments.equals(activity.originalNote.attachments)) {
                    final java.util.Iterator<DAttachment> it = activity.note.attachments.iterator();
                    while (it.hasNext()) {
                        final DAttachment attachment = it.next();
                        if (!activity.originalNote.attachments.contains(attachment)) {
                            AttachmentTableHelper.deleteAttachment(attachment, false);
                        }
                    }
                }
                // The pin state is restored to originalNote's. If the note was originally pinned,
                // its notification is shown again. If it was originally unpinned, the notification
                // for the note's id is cancelled.
                if (activity.originalNote.isPinned != activity.note.isPinned) {
                    final AppComponent appComponent = activity.appContainer;
                    if (activity.originalNote.isPinned) {
                        appComponent.noteNotifier().showPinnedNote(CompatUtils.toDNote(activity.note));
                    } else {
                        appComponent.appNotifier().cancelNotification(activity.note.id);
                    }
                }
                // shouldSaveOnStop is cleared before finishing so that the discarded edits are not
                // saved when the activity stops.
                activity.shouldSaveOnStop = false;
                activity.hideKeyboard(true);
                activity.setResult(Activity.RESULT_CANCELED, activity.resultIntent);
                // When the editor is the task's root, the main activity is started first, so
                // finishing does not leave the task without a screen.
                if (activity.isTaskRoot()) {
                    activity.startActivity(ArrayUtils.mainActivityIntent(activity));
                }
                activity.finish();
            }
            default -> {}
        }
    }
}
