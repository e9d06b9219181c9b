/*
 * Creates and edits a single note. onCreate builds the working note from saved state, a parceled
 * note, a share intent or a stored note uri, and keeps originalNote as a copy to compare against.
 * It wires the checklist view through ChecklistBinder and hands a copy of the note to
 * AttachmentListViewModel, whose items, style state and events it then observes. Edits arrive
 * through callbacks such as category, colour, text size, activity results and speech, which update
 * both this.note and the view-model note. saveNote pulls view-model state back, compares it field
 * by field with originalNote, and writes to the database only when something differs; onStop and
 * onSaveInstanceState call it automatically.
 */
package com.jalbevio.dnotes;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.clean.presentation.util.AudioPlayerImpl;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.NoteAlarmReceiver;
import com.jalbevio.materialchecklist.MaterialChecklist;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import np.NPFog;

import unnamed.AnalyticsLogger;
import unnamed.AppComponent;
import unnamed.LogUtils;
import unnamed.AppSettings;
import unnamed.AppStateHolder;
import unnamed.ArrayUtils;
import unnamed.AttachmentListViewModel;
import unnamed.AttachmentTableHelper;
import unnamed.AudioPlayer;
import unnamed.BackPressedCallback;
import unnamed.CancelledFailure;
import unnamed.CategoryCallback;
import unnamed.CategoryDialog;
import unnamed.ChecklistAdapter;
import unnamed.ChecklistBinder;
import unnamed.ChecklistEditorItem;
import unnamed.ChecklistItem2;
import unnamed.ChecklistItemListener;
import unnamed.ChecklistItemsAction;
import unnamed.ChecklistManager;
import unnamed.ChecklistRow;
import unnamed.CollectionUtils;
import unnamed.ColorSelectionListener;
import unnamed.ColorSpec;
import unnamed.ColorUtils;
import unnamed.CompatUtils;
import unnamed.ContentItem;
import unnamed.CoroutineLauncher;
import unnamed.DispatchHolder;
import unnamed.DrawableLoader;
import unnamed.EditorActionHandler;
import unnamed.EditorBaseActivity;
import unnamed.EditorCallback;
import unnamed.EditorClickListener;
import unnamed.EditorEventHandler;
import unnamed.EditorFieldItem;
import unnamed.EditorHelper;
import unnamed.EditorItem;
import unnamed.EditorState;
import unnamed.EditorTitleItem;
import unnamed.EditorViewModelFactory;
import unnamed.FileNames;
import unnamed.FontPreference;
import unnamed.GeneralUtils;
import unnamed.IconItem;
import unnamed.IntListener;
import unnamed.LaunchSource;
import unnamed.IntentUtils;
import unnamed.MediaDrawables;
import unnamed.NoteEditorUpdates;
import unnamed.NoteFactory;
import unnamed.NoteQueryBuilder;
import unnamed.NoteTextUtils;
import unnamed.ObjectHolder;
import unnamed.ObjectUtils;
import unnamed.ObservableValue;
import unnamed.OneShotEvent;
import unnamed.PerformSelection;
import unnamed.PrefsEditor;
import unnamed.ProcessingDialogTask;
import unnamed.ResourceText;
import unnamed.RestoreNoteTask;
import unnamed.SheetIcon;
import unnamed.SheetSpec;
import unnamed.ServiceFactory;
import unnamed.ShortcutPinHelper;
import unnamed.SessionSource;
import unnamed.ShowSheetAction;
import unnamed.SnackbarDuration;
import unnamed.SnackbarModel;
import unnamed.SuspendTask;
import unnamed.TextToSpeechHelper;
import unnamed.UserConfigTableHelper;
import unnamed.ThemeSelector;
import unnamed.ThemeUtils;
import unnamed.ToastManager;
import unnamed.ToggleItemAction;
import unnamed.VoiceRecordingTask;

/**
 * Responsible for creating and editing notes
 */
public class EditorActivity extends EditorBaseActivity
    implements CategoryCallback, IntListener, ColorSelectionListener {

  // ******* CLASS PROPERTIES ******* //

  public static final int DEFAULT_VALUE = 0;
  /**
   * The view model
   */
  public AttachmentListViewModel viewModel;
  /**
   * The attachment file processor
   */
  public EditorHelper attachmentProcessor;
  /**
   * Intent to save data returned to Main Loader
   */
  public Intent resultIntent;
  /**
   * Parent for snackbars and the processing dialog; assigned in onCreate before any code that
   * shows either, so addAttachments may use it without a null check.
   */
  public View rootView;
  /**
   * The checklist to show checklist items views
   */
  public MaterialChecklist checklistView;
  /**
   * The date last modification view
   */
  public TextView modifiedDateView;
  /**
   * Tinted by applyThemeColors; setReadMode looks up the same view id to hide it, keeping its
   * space, while the note is not editable.
   */
  public ImageView iconView;
  public WeakReference weakChecklistRef;
  /**
   * Only used to stop an active recording in onSaveInstanceState.
   */
  public VoiceRecordingTask audioRecorderHelper;
  /**
   * Anchor that keeps snackbars above the bottom bar; showSnackbar skips anchoring when it is
   * null.
   */
  public LinearLayout bottomBar;
  /**
   * the note to create or edit
   */
  public UIModelNote note;
  /**
   * the Original note to check if it had been modified to save or not
   */
  public UIModelNote originalNote;
  /**
   * Stopped together with audio playback by stopMedia; a failure to stop is only logged.
   */
  public TextToSpeechHelper textToSpeech;
  /**
   * Bridge between the MaterialChecklist and editor items; it holds the view only through a weak
   * reference, so getChecklistItems must handle a view that is gone.
   */
  public ChecklistBinder checklistBinder;
  /**
   * Audio player to play recording
   */
  public AudioPlayer audioPlayer;
  /**
   * The selected attachment URI to maintain the same instance
   */
  public Uri attachmentUri;
  /**
   * Absolute path of the current .m4a recording file; set to null again when starting the recorder
   * fails.
   */
  public String recordingPath;
  /**
   * Wall-clock time captured just before the recorder is prepared.
   */
  public long recordingStartMillis;
  public long timestampMillis;
  /**
   * User's preferences.
   */
  public final PrefsEditor preferences = appContainer.prefsEditor();
  /**
   * Provider for default settings and preferences.
   */
  public final AppSettings defaultsProvider = appContainer.appSettings();
  /**
   * Passed to EditorViewModelFactory in onCreate; maybeShowUpgradeSheet logs through the inherited
   * analyticsLogger instead.
   */
  public final AnalyticsLogger dispatchers = appContainer.analyticsLogger();
  /**
   * Refreshes pinned launcher shortcuts after an existing note is saved.
   */
  public final ShortcutPinHelper shortcutManager;
  /**
   * Supplies the typeface for the date view, the view model and the link sheet, and is handed to
   * CategoryDialog.
   */
  public final FontPreference fontProvider;
  /**
   * Created lazily by startRecording and reused by later calls; reset, released and nulled after a
   * failed start so the next call builds a fresh one.
   */
  public MediaRecorder mediaRecorder;
  /**
   * Set before the recorder starts and cleared on failure; onSaveInstanceState stops the recording
   * helper while it is true.
   */
  public boolean isRecording;
  /**
   * Result code
   */
  public int resultCode;
  /**
   * the mode of the activity
   */
  public boolean isReadMode;
  /**
   * Flag to cancel saving note when the activity is stopped
   */
  public boolean shouldSaveOnStop;
  /**
   * Flag to determine whether to show the toast or not
   */
  public boolean hasShownColorToast;
  /**
   * Call backs classes
   */
  public final EditorActionHandler primaryCallback;
  /**
   * Together with primaryCallback, this handler receives the results of attachment processing
   * started by addAttachments.
   */
  public final EditorActionHandler secondaryCallback;

  // ******* CLASS METHODS ******* //

  public EditorActivity() {
    // Field initializers above run right after this call and read appContainer, so the superclass
    // constructor must already have set it.
    super();

    // The application context is used because this activity has no base context attached while its
    // constructor runs.
    Context context = ObjectUtils.getAppContext();
    shortcutManager = new ShortcutPinHelper(context);
    // Cast of whatever the typeface provider holds; it must be a FontPreference or construction
    // fails.
    fontProvider = (FontPreference) appContainer.typefaceProvider.get();
    mediaRecorder = null;
    isRecording = false;
    resultCode = 0;
    isReadMode = false;
    // True from the start, so the first onStop saves; saveNote clears it and onRestart sets it
    // again.
    shouldSaveOnStop = true;
    // Starts true, so only the first explicit save in a session shows the "saved" toast; onStop
    // and onSaveInstanceState clear it before their own saves.
    hasShownColorToast = true;
    // The byte picks which action the shared handler class runs; this pair is the one given to
    // attachment processing.
    primaryCallback = new EditorActionHandler(this, (byte) 6);
    secondaryCallback = new EditorActionHandler(this, (byte) 7);
  }

  /**
   * Callback for picking attachment
   */
  public final void openFilePicker() {
    // Any MIME type from any provider that can open a stream, with multiple selection allowed; the
    // result comes back under request code 3.
    Intent intent =
        new Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*");
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

    try {
      // Request code 3 is handled in onActivityResult by collecting clip data, or the single data
      // uri, into addAttachments.
      startActivityForResult(intent, 3);
    } catch (ActivityNotFoundException e) {
      LogUtils.debug();
      String message_id = getString(NPFog.d(2142038650));
      Toast toast =
          ToastManager.create(
              this,
              message_id,
              DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
              getColor(NPFog.d(2142890615)),
              getColor(NPFog.d(2142890648)),
              Toast.LENGTH_LONG, true, true);
      // Showing the toast is guarded, so a failure there is only logged and the picker path ends
      // quietly.
      try {
        toast.show();
      } catch (Exception e1) {
        LogUtils.error("ToastManager", "Could not show error toast with message '" + message_id + "'", e1);
      }
    }
  }

  /**
   * Saves the note if it has been modified and optionally finishes the activity
   */
  public final void saveNote(boolean finishAfterSave, Runnable onSaved) {
    // With finishAfterSave false the activity stays open; onSaved, when given, runs whether or not
    // anything was written.
    LogUtils.debug();
    // Cleared first so the onStop that follows finish() does not save a second time; onRestart
    // sets it again.
    shouldSaveOnStop = false;
    AttachmentListViewModel viewModel = this.viewModel;
    boolean canFinish = true;
    // The current checklist items are checked by the view model before its state is copied back.
    if (viewModel != null) {
      List list = getChecklistItems(true, true);
      viewModel.validateItems(list);
    }
    // Copies title, content, checklist flags and attachments from the view model into note, so
    // edits made in the views count in the comparison below.
    syncNoteFromViewModel();
    // Passing true also clears focus from the focused view.
    hideKeyboard(true);

    UIModelNote note = this.note;
    UIModelNote originalNote = this.originalNote;
    // Any differing field counts as a change. With no change there is no database write, canFinish
    // stays true, and the activity can still finish as asked.
    if (!ObjectUtils.areEqual(note.uuid, originalNote.uuid)
        || !ObjectUtils.areEqual(note.title, originalNote.title)
        || !ObjectUtils.areEqual(note.content, originalNote.content)
        || note.color != originalNote.color
        || note.textSize != originalNote.textSize
        || note.isFavourite != originalNote.isFavourite
        || note.isArchived != originalNote.isArchived
        || note.isPinned != originalNote.isPinned
        || note.recurrenceRule != originalNote.recurrenceRule
        || note.isTrash != originalNote.isTrash
        || note.isChecklist != originalNote.isChecklist
        || note.isDeleteChecklistItemOnChecked != originalNote.isDeleteChecklistItemOnChecked
        || note.alarm != originalNote.alarm
        || note.isReminderFired != originalNote.isReminderFired
        || note.isLocked != originalNote.isLocked
        || !ObjectUtils.areEqual(note.categoryId, originalNote.categoryId)
        || !ObjectUtils.areEqual(note.attachments, originalNote.attachments)) {
      LogUtils.debug();
      LogUtils.debug();
      // The same timestamp becomes the created date below when the note is new.
      String modifiedDate = NoteTextUtils.getCurrentDate();
      this.note.lastModifiedDate = modifiedDate;
      IntentUtils.notifyNoteSaved(this);
      boolean isNew = this.note.isNew();
      UIModelNote currentNote = this.note;
      boolean saved = false;
      saveBlock:
      {
        // A new note is inserted and takes the returned row id; an id of -1 marks a failed insert.
        if (isNew) {
          currentNote.createdDate = currentNote.lastModifiedDate;
          this.note.id = CoroutineLauncher.insertNote(CompatUtils.toDNote(this.note));
          if (this.note.id == -1) {
            String message = getString(R.string.text_is_too_long);
            Toast toast =
                ToastManager.create(
                    this,
                    message,
                    DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
                    getColor(R.color.errorColor),
                    getColor(R.color.defaultTextColor),
                    Toast.LENGTH_LONG, true, true);
            try {
              toast.show();
            } catch (Exception e) {
              LogUtils.error("ToastManager", "Could not show error toast with message '" + message + "'", e);
            }
            // Leaving the block skips widgets, attachments, alarms and the snapshot, so saved
            // stays false and the activity does not finish, though onSaved still runs.
            break saveBlock;
          }
        } else if (!CoroutineLauncher.updateNote(CompatUtils.toDNote(currentNote), "_id = " + this.note.id)) {
          String message = getString(R.string.text_is_too_long);
          Toast toast =
              ToastManager.create(
                  this,
                  message,
                  DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
                  getColor(R.color.errorColor),
                  getColor(R.color.defaultTextColor),
                  Toast.LENGTH_LONG, true, true);
          try {
            toast.show();
          } catch (Exception e) {
            LogUtils.error("ToastManager", "Could not show error toast with message '" + message + "'", e);
          }
          break saveBlock;
        }

        // Widgets show note content, so they are refreshed after every save.
        ArrayUtils.sendWidgetUpdate(this);
        // Must run before originalNote is replaced below, because it compares the two attachment
        // lists to decide which files to save or delete.
        updateAttachments();

        // Schedule the reminder if it is still pending
        UIModelNote savedNote = this.note;
        // A reminder is scheduled only for a positive alarm time that has not fired yet; an alarm
        // of 0 schedules nothing.
        long reminderTime = savedNote.alarm;
        if (reminderTime > 0L && !savedNote.isReminderFired) {
          NoteAlarmReceiver.setAlarm(this, reminderTime, savedNote.id);
        }
        LogUtils.debug();
        // Shortcut titles are refreshed only when isNew is false at this point; an
        // IllegalStateException from the helper is logged and does not undo the save.
        if (1 != 0 && !this.note.isNew()) {
          try {
            shortcutManager.updateShortcutsFor(CompatUtils.toDNote(this.note));
            LogUtils.debug();
          } catch (IllegalStateException e) {
            LogUtils.error("EditorActivity", "Could not update title of pinned note shortcut", e);
          }
        }
        // The new snapshot becomes the baseline, so the next save writes only if something changes
        // again.
        this.originalNote = NoteFactory.copyOf(this.note);

        // The toast uses the note colour when it is fully opaque (alpha 255) and contrasts with
        // white text; otherwise the colour is blended 15% toward black.
        if (hasShownColorToast) {
          int toastColor;
          if (Color.alpha(this.note.color) == 255 && ColorUtils.hasContrast(Color.WHITE, this.note.color)) {
            toastColor = this.note.color;
          } else {
            int color = this.note.color;
            toastColor = androidx.core.graphics.ColorUtils.blendARGB(color, Color.BLACK, 0.15F);
          }
          String message = getString(NPFog.d(2142038844));
          String errorMessage = "Could not show custom toast with message '" + message + "'";
          try {
            // A duration of 0 is Toast.LENGTH_SHORT; a missing string resource is caught below and
            // only logged.
            Toast toast = ToastManager.create(this, message, null, toastColor, Color.WHITE, 0, false, true);
            try {
              toast.show();
            } catch (Exception e) {
              LogUtils.error("ToastManager", errorMessage, e);
            }
          } catch (Resources.NotFoundException e) {
            LogUtils.error("ToastManager", errorMessage, e);
          }
          // Cleared after one showing, so later saves in this session stay silent.
          hasShownColorToast = false;
        }
        // Only a result code of 0 (RESULT_CANCELED) becomes RESULT_OK; a code set earlier, such as
        // by onAddCategoryClicked, is kept.
        if (resultCode == 0) {
          resultCode = Activity.RESULT_OK;
        }
        saved = true;
      }
      canFinish = saved;
    }

    // Runs even when nothing changed or the write failed.
    if (onSaved != null) {
      onSaved.run();
    }
    // Finishing needs both the caller's request and no failed write; when this activity is the
    // root of its task, the main screen is started first so the user does not leave the app.
    if (canFinish && finishAfterSave) {
      setResult(resultCode, resultIntent);
      if (isTaskRoot()) {
        startActivity(ArrayUtils.mainActivityIntent(this));
      }
      finish();
    }
  }

  /**
   * The two flags are passed to each row's conversion. Returns an empty list when no binder is
   * set, and an empty list when the checklist view has been collected.
   */
  public final List getChecklistItems(boolean keepEmpty, boolean keepChecked) {
    // Returns editor items for the rows now in the checklist view; the two flags are passed to
    // each row's conversion.
    ChecklistBinder binder = checklistBinder;
    if (binder != null) {
      // The weak reference may already be cleared once the view is collected.
      MaterialChecklist checklist = (MaterialChecklist) ((WeakReference) binder.checklistRef).get();
      if (checklist == null) {
        return Collections.EMPTY_LIST;
      }

      ChecklistManager manager = checklist.manager;
      ChecklistAdapter adapter = manager.adapter;
      // A missing adapter ends in an exception, never in an empty list.
      if (adapter == null) {
        ObjectUtils.throwUninitialized("adapter");
        throw null;
      }
      // Works on a copy of the adapter items, so changes to the adapter during conversion do not
      // affect the loop.
      Iterable rows = (Iterable) new ArrayList<>(adapter.items);
      ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(rows));
      // Only the first row of type 3 is converted
      boolean firstOfTypeFound = false;
      for (ChecklistRow row : (Iterable<ChecklistRow>) rows) {
        ChecklistEditorItem item;
        // Example: rows of type 3, 1, 3 convert to two items, because the second type-3 row
        // becomes null and is dropped by the filter below.
        if (row.getRetryLimit() == 3) {
          if (firstOfTypeFound) {
            item = null;
          } else {
            firstOfTypeFound = true;
            item = manager.toItem(row, keepEmpty, keepChecked);
          }
        } else {
          item = manager.toItem(row, keepEmpty, keepChecked);
        }
        arrayList.add(item);
      }

      // Nulls from skipped rows, and any null from toItem, are removed before mapping to editor
      // items.
      ArrayList nonNullItems = CollectionUtils.filterNotNull(arrayList);
      ArrayList arrayList2 = new ArrayList<>(CollectionUtils.sizeOrDefault(nonNullItems));
      for (Object item : nonNullItems) {
        arrayList2.add(binder.toEditorItem((ChecklistEditorItem) item));
      }
      return arrayList2;
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * Set the selected file uri as attachment
   */
  public final void setCaptureUri(Uri uri) {
    // Keeps the capture target uri so onActivityResult can read it for request codes 1 and 2; it
    // also survives recreation through onSaveInstanceState.
    if (uri != null) {
      attachmentUri = uri;
      return;
    }
    // A null uri means the capture could not be started, so an error toast is shown and the
    // previous uri is left as it was.
    LogUtils.debug();
    String message_id = getString(NPFog.d(2142038650));
    Toast toast =
        ToastManager.create(
            this,
            message_id,
            DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
            getColor(NPFog.d(2142890615)),
            getColor(NPFog.d(2142890648)),
            Toast.LENGTH_LONG, true, true);
    try {
      toast.show();
    } catch (Exception e) {
      LogUtils.error("ToastManager", "Could not show error toast with message '" + message_id + "'", e);
    }
  }

  /**
   * Hide keyboard method
   */
  public final void hideKeyboard(boolean clearFocus) {
    LogUtils.debug();
    // Does nothing when no view has focus.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = null;
      Object imm2 = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // The instanceof test also covers a null service.
      if (imm2 instanceof InputMethodManager) {
        imm = (InputMethodManager) imm2;
      }
      // Hiding is asked for only when the keyboard is actually serving this view.
      if (imm != null && imm.isActive(view)) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

      // When true, the view also loses focus, so the cursor does not stay in a field.
      if (clearFocus) {
        view.clearFocus();
      }
    }
  }

  /**
   * Add attachments from list of Uris to solve multiple attachments
   */
  public final void addAttachments(List values) {
    // Null uris are dropped; a list that is empty after filtering only logs and starts nothing.
    ArrayList<Uri> list = new ArrayList<>();
    for (Uri it : (List<Uri>) values) {
      if (it != null) {
        list.add(it);
      }
    }
    // Check if there are valid uris
    if (!list.isEmpty()) {
      list.size();
      LogUtils.debug();
      // Show processing dialog once the root view is laid out
      View root = rootView;
      ProcessingDialogTask request = new ProcessingDialogTask(this, list);
      // If the root view is already laid out, the dialog shows at once; otherwise the task itself
      // waits for a layout change, which covers calls made from onCreate before the first layout.
      if (root.isLaidOut() && !root.isLayoutRequested()) {
        request.show(root);
      } else {
        root.addOnLayoutChangeListener(request);
      }

      EditorHelper processor = attachmentProcessor;
      EditorActionHandler primary = primaryCallback;
      EditorActionHandler secondary = secondaryCallback;
      // The EditorActionHandler callbacks 6 and 7 from the constructor receive the processing results.
      CoroutineLauncher.launch(
          processor.scope,
          null,
          new SuspendTask(processor, list, primary, secondary, null, (byte) 2),
          3);
      return;
    }
    LogUtils.debug();
  }

  /**
   * Check if the note's attachments has been changed to save or delete the attachment files
   */
  public final void updateAttachments() {
    LogUtils.debug();
    // List equality is order-sensitive, so a reordering alone also takes this path and sets the
    // reload flag.
    if (!note.attachments.equals(originalNote.attachments)) {
      LogUtils.debug();
      Objects.toString(note.attachments);
      LogUtils.debug();
      Objects.toString(originalNote.attachments);
      LogUtils.debug();
      // Tells the main screen to reload its list and update the selection.
      resultIntent.putExtra("key_restart_main_loader_and_update_selection", true);

      // Example: original [a, b] and current [b, c] means c is stored with this note's uuid, a is
      // deleted, and b is left alone.
      for (DAttachment attachment : (List<DAttachment>) note.attachments) {
        if (!originalNote.attachments.contains(attachment)) {
          attachment.setNoteUuid(note.uuid);
          AttachmentTableHelper.saveAttachment(attachment);
        }
      }

      // Attachments that exist only in the saved snapshot are deleted, with true passed to the
      // delete call.
      for (DAttachment attachment : (List<DAttachment>) originalNote.attachments) {
        if (!note.attachments.contains(attachment)) {
          AttachmentTableHelper.deleteAttachment(attachment, true);
        }
      }
      return;
    }
    LogUtils.debug();
  }

  /**
   * Set the date text, icon and status bar colors according to
   * the note color
   */
  public final void applyThemeColors() {
    // getColor(this) gives the resolved display colour. When it equals the raw colour, that colour
    // is used as it is; otherwise the raw colour is blended 15% toward black in a dark theme or
    // toward white in a light one.
    int iconColor = note.getColor(this);
    int noteColor = note.color;
    int statusBarColor;
    if (noteColor == iconColor) {
      statusBarColor = iconColor;
    } else {
      if (ThemeUtils.isDarkTheme(ObjectUtils.getAppContext())) {
        statusBarColor = androidx.core.graphics.ColorUtils.blendARGB(noteColor, Color.BLACK, 0.15F);
      } else {
        statusBarColor = androidx.core.graphics.ColorUtils.blendARGB(noteColor, Color.WHITE, 0.15F);
      }
    }

    modifiedDateView.setTextColor(iconColor);
    // mutate() gives this view its own drawable state, so the multiply filter does not tint other
    // users of the same drawable.
    iconView.getDrawable().mutate().setColorFilter(statusBarColor, PorterDuff.Mode.MULTIPLY);
    // The status bar takes the same colour as the icon tint.
    getWindow().setStatusBarColor(statusBarColor);
  }

  /**
   * Read Mode Feature methods
   * Used to set the visibility of the banners shown according to the state of the activity
   */
  public final void setReadMode(boolean showEditableNote, boolean showNonTrashedNote) {
    // showEditableNote false enters read mode. showNonTrashedNote then picks the read-mode banner,
    // whose action leaves read mode and which hides the toolbar, or the trash banner, whose action
    // restores the note and which is shown after 100 ms.
    if (!showEditableNote) {
      isReadMode = true;
      SnackbarDuration duration = SnackbarDuration.INDEFINITE;
      if (showNonTrashedNote) {
        // Show banner that enables editing in case the note is shown in read mode
        SnackbarManager snackbarManager = SnackbarManager.INSTANCE;
        snackbarManager.makeSnackbar(rootView, R.string.menu_read_mode, duration);
        snackbarManager.setActionResId(R.string.md_cancel, new EditorActionHandler(this, (byte) 13));
        snackbarManager.setActionTextColor(note.getColor(this));
        snackbarManager.setSwipeable(false);
        snackbarManager.showDelayed(0L);

        findViewById(R.id.toolbar_editor).setVisibility(View.GONE);
      } else {
        // Show banner in case the note is trashed
        SnackbarManager snackbarManager = SnackbarManager.INSTANCE;
        snackbarManager.makeSnackbar(rootView, R.string.cannot_edit_trash_notes, duration);
        snackbarManager.setActionResId(R.string.restore, new EditorActionHandler(this, (byte) 8));
        snackbarManager.setActionTextColor(note.getColor(this));
        snackbarManager.setSwipeable(false);
        snackbarManager.showDelayed(100L);
      }
      // Hiding the keyboard here stops further typing while the banner is up.
      hideKeyboard(true);
    } else {
      isReadMode = false;
      findViewById(R.id.toolbar_editor).setVisibility(View.VISIBLE);
    }
    // A static flag that outlives this activity; onDestroy sets it back to true when leaving read
    // mode.
    EditorState.editable = showEditableNote;
    // INVISIBLE instead of GONE keeps the layout from shifting when editing is turned on again.
    findViewById(NPFog.d(2142628778)).setVisibility(
        showEditableNote ? View.VISIBLE : View.INVISIBLE);

    AttachmentListViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      boolean value = note.isTrash;
      List list = getChecklistItems(true, true);
      if (viewModel.validateItems(list)) {
        // The view model is updated only when validateItems accepts the current items.
        viewModel.isReadOnly = showNonTrashedNote;
        viewModel.note.isTrash = value;
        // At most one of the two flags can be true: the first for an editable checklist, the
        // second for a checklist in read-only state.
        viewModel.items.setValue(viewModel.toggleChecklistItems(
            list, viewModel.canEdit() && viewModel.note.isChecklist,
            !viewModel.canEdit() && viewModel.note.isChecklist));

        // The style state follows the new editable flag; a missing style state stays missing.
        NoteEditorUpdates.refreshStyle(viewModel);
      }
    }
  }

  /**
   * Opens the category dialog for the current note, with originalNote's category and this activity
   * as the CategoryCallback; onActivityResult opens it again after AddCategoryActivity returns
   * under request code 6.
   */
  public final void shareNote() {
    new CategoryDialog(
        this,
        CompatUtils.toDNote(note),
        originalNote.categoryId,
        this,
        appContainer.workerCallback(),
        fontProvider
    ).showDialog();
  }

  public final void scheduleReminder() {
    // A missing alarm service ends with an error toast and a log entry, and no dialog.
    AlarmManager alarmManager = getSystemService(AlarmManager.class);
    Object failedUri = null;
    if (alarmManager == null) {
      String message_id = getString(NPFog.d(2142038650));
      Toast toast =
          ToastManager.create(
              this,
              message_id,
              DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
              getColor(NPFog.d(2142890615)),
              getColor(NPFog.d(2142890648)),
              Toast.LENGTH_LONG, true, true);
      try {
        toast.show();
      } catch (Exception e) {
        LogUtils.error("ToastManager", "Could not show error toast with message '" + message_id + "'", e);
      }
      LogUtils.error("EditorActivity", "Could not get non-null alarm manager from system service to show reminder dialog",
          null);
      return;
    }
    // Without exact-alarm permission the system settings screen for this package opens and the
    // method returns, so the user must start the reminder again after granting it.
    if (!new ObjectHolder(alarmManager, (byte) 4).canScheduleExactAlarms()) {
      // Ask the user to allow exact alarms first
      Intent intent = new Intent().setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
      // If parsing throws, the failure is wrapped and the intent is sent with null data.
      String packageUri = "package:" + getPackageName();
      Object parsed;
      try {
        parsed = Uri.parse(packageUri);
      } catch (Throwable e) {
        parsed = new CancelledFailure(e);
      }
      startActivity(intent.setData((Uri) (!(parsed instanceof CancelledFailure) ? parsed : failedUri)));
      return;
    }
    // Once exact alarms are allowed, the notification permission is requested, and the handler
    // with tag 0 runs with the result.
    requestPermission(Manifest.permission.POST_NOTIFICATIONS, new EditorActionHandler(this, (byte) 0));
  }

  /**
   * Shows a swipeable snackbar whose text, optional action and optional action colour are resolved
   * against the root view's context.
   */
  public final void showSnackbar(SnackbarModel model) {
    View rootView = this.rootView;
    // Before onCreate sets rootView there is nothing to attach to, so the model is dropped.
    if (rootView == null) {
      return;
    }
    SnackbarManager snackbarManager = SnackbarManager.INSTANCE;
    EditorActionHandler actionCallback = new EditorActionHandler(this, (byte) 9);
    ResourceText message = model.message;
    Context context = rootView.getContext();
    snackbarManager.showMessage(rootView, message.resolve(context), model.duration);
    ResourceText actionText = model.actionText;
    // An action is added only when its text resolves to a non-null string; the colour below
    // follows the same rule.
    if (actionText != null) {
      Context actionContext = rootView.getContext();
      String text = actionText.resolve(actionContext);
      if (text != null) {
        snackbarManager.setActionText(text, actionCallback);
      }
    }
    ColorSpec actionColor = model.actionTextColor;
    if (actionColor != null) {
      Context colorContext = rootView.getContext();
      Number color = actionColor.resolve(colorContext);
      if (color != null) {
        snackbarManager.setActionTextColor(color.intValue());
      }
    }
    snackbarManager.setSwipeable(true);
    // The dismiss handler and the action handler are separate instances with their own tags.
    snackbarManager.setDismissCallback(new EditorActionHandler(this, (byte) 10));

    // Anchor the snackbar above the bottom bar
    View anchorView = this.bottomBar;
    if (anchorView != null) {
      // The snackbar's own anchor handling replaces any previous anchor, so listeners do not pile
      // up across snackbars, and it follows the bar through later layouts and attaches.
      snackbarManager.setAnchorView(anchorView);
    }
    snackbarManager.show();
  }

  /**
   * The pro check of the editor's pro-only actions: true, after telling the user that the action
   * needs pro, unless the pro status verifies. Callers stop the action on true.
   */
  public final boolean maybeShowUpgradeSheet(SessionSource source, LaunchSource action) {
    // Returns false at once for a verified pro status; otherwise it logs the action and shows a
    // snackbar, and callers stop the action.
    if (UserConfigTableHelper.verifyProStatus((DNApplication) getApplication())) {
      return false;
    }
    analyticsLogger.logSelectContent("EditorActivity", "pro", String.valueOf(action));
    ResourceText message = new ResourceText(null, R.string.editor_pro_feature, 0, null, 29);
    showSnackbar(new SnackbarModel(message, null, null, 62));
    return true;
  }

  public final void startRecording() {
    // The flag is set before any recorder work and cleared again in the catch block below.
    isRecording = true;
    String uuidString = UUID.randomUUID().toString();
    // Each recording gets a file named from a random UUID with the .m4a suffix, in the attachments
    // directory.
    File file = new File(AttachmentTableHelper.getAttachmentsDir(), AttachmentTableHelper.buildFileName(".m4a", uuidString));
    // Configured only when the recorder is first created: microphone input, MPEG-4 container, AAC
    // at 96,000 bit/s and 44,100 Hz.
    if (mediaRecorder == null) {
      mediaRecorder = new MediaRecorder();
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      mediaRecorder.setAudioEncodingBitRate(96000);
      mediaRecorder.setAudioSamplingRate(44100);
    }
    // Only the output file is set again on each call.
    recordingPath = file.getAbsolutePath();
    mediaRecorder.setOutputFile(recordingPath);
    try {
      // The start time is taken before prepare and start, so it is slightly earlier than the first
      // recorded sample.
      recordingStartMillis = Calendar.getInstance().getTimeInMillis();
      mediaRecorder.prepare();
      mediaRecorder.start();
    } catch (Exception e) {
      LogUtils.error("EditorActivity", "Could not finish preparing audio player", e);
      mediaRecorder.reset();
      mediaRecorder.release();
      mediaRecorder = null;
      isRecording = false;
      recordingPath = null;
      String message = getString(NPFog.d(2142038650));
      Toast toast =
          ToastManager.create(
              this,
              message,
              DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
              getColor(NPFog.d(2142890615)),
              getColor(NPFog.d(2142890648)),
              Toast.LENGTH_LONG, true, true);
      try {
        toast.show();
      } catch (Exception e2) {
        LogUtils.error("ToastManager", "Could not show error toast with message '" + message + "'", e2);
      }
    }
  }

  public final void stopMedia() {
    // Stops both text-to-speech and audio playback; either may be null.
    TextToSpeechHelper textToSpeech = this.textToSpeech;
    if (textToSpeech != null) {
      try {
        textToSpeech.stop();
      } catch (Exception e) {
        LogUtils.error("EditorActivity", "Could not stop text-to-speech", e);
      }
    }
    AudioPlayer audioPlayer = this.audioPlayer;
    if (audioPlayer != null) {
      // stop is called only while playback is active.
      if (audioPlayer.isPlaying()) {
        this.audioPlayer.stop();
      }
    }
  }

  /**
   * Copies editor state from the view model into note; category, colour and text size are not
   * copied here because their callbacks already set both sides.
   */
  public final void syncNoteFromViewModel() {
    AttachmentListViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      // syncNote runs first with the current checklist items, so the view-model note holds the
      // latest text before it is read.
      viewModel.syncNote(getChecklistItems(true, true));
      UIModelNote vmNote = viewModel.note;
      note.title = vmNote.title;
      note.content = vmNote.content;

      note.isChecklist = vmNote.isChecklist;
      note.isDeleteChecklistItemOnChecked = vmNote.isDeleteChecklistItemOnChecked;

      // A new list is made, so later changes to the view model's list do not change
      // note.attachments; the attachment objects themselves are shared.
      ArrayList attachments = new ArrayList<>(vmNote.attachments);
      note.attachments = attachments;
    }
  }

  // ********************************* CALL BACKS ********************************** //

  @Override
  public final void onResult(AppStateHolder holder) {
    // Dark takes precedence over AMOLED, and the light theme is the fallback.
    ThemeSelector state = (ThemeSelector) holder.delegate;
    if (state.isDarkTheme) {
      setTheme(R.style.Editor_DarkTheme);
      return;
    }
    if (state.isAmoledTheme) {
      setTheme(R.style.Editor_AmoledTheme);
      return;
    }
    setTheme(R.style.Editor_LightTheme);
  }

  @Override
  public final void onCategoryChanged(DCategory category) {
    // this.note always takes the new category; the view-model note follows only when validateItems
    // accepts the items.
    note.categoryId = category.getUuid();
    AttachmentListViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      List list = getChecklistItems(true, true);
      String newCategoryUuid = category.getUuid();
      if (viewModel.validateItems(list)) {
        viewModel.note.categoryId = newCategoryUuid;
        NoteEditorUpdates.applyCategory(viewModel, list);
      }
    }
  }

  @Override
  public final void onCategoryCleared() {
    // An empty string stands for no category, in both this.note and the view model.
    note.categoryId = "";
    AttachmentListViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      List list = getChecklistItems(true, true);
      if (viewModel.validateItems(list)) {
        viewModel.note.categoryId = new String();
        NoteEditorUpdates.applyCategory(viewModel, list);
      }
    }
  }

  @Override
  public final void onColorSelected(int newColor) {
    AttachmentListViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      UIModelNote vmNote = viewModel.note;
      // Both copies of the note get the new colour with colorUnresolved set, then the date text,
      // icon and status bar are recoloured.
      vmNote.colorUnresolved = true;
      vmNote.color = newColor;

      // The colours of the style state are worked out again from the new note colour.
      NoteEditorUpdates.refreshStyle(viewModel);
    }
    note.colorUnresolved = true;
    note.color = newColor;
    applyThemeColors();
  }

  @Override
  public final void onAddCategoryClicked() {
    // The extras ask the main screen to rebuild its drawer items and reload; request code 6
    // reopens the category dialog on return.
    resultCode = Activity.RESULT_OK;
    resultIntent.putExtra("key_add_drawer_items", true);
    resultIntent.putExtra("key_restart_main_loader_and_update_selection", true);

    startActivityForResult(new Intent(this, AddCategoryActivity.class), 6);
  }

  /**
   * Callback to update text size on change
   */
  @Override
  public final void onChanged(int value) {
    // The new size goes into both this.note and the view-model note, and the view model restyles.
    note.textSize = value;

    AttachmentListViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.note.textSize = value;
      NoteEditorUpdates.refreshStyle(viewModel);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
    super.onActivityResult(requestCode, resultCode, returnedIntent);
    // Results are handled for RESULT_OK and for code 1004; any other result code is ignored.
    if (resultCode == Activity.RESULT_OK || resultCode == 1004) {
      String scheme;
      // Only photo (1) and video (2) captures check the uuid from attachmentUri. Example:
      // "3f2a9c1e-0b4d-4e6f-8a7b-1c2d3e4f5a6b" passes, while the same text in upper case fails the
      // pattern and shows an error toast.
      if (requestCode != 1 && requestCode != 2) {
        scheme = "";
      } else {
        // attachmentUri must already be set by setCaptureUri, or restored from instance state
        // after recreation.
        scheme = FileNames.extractUuid(attachmentUri.toString());
        if (TextUtils.isEmpty(scheme)
            || !scheme.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")) {
          attachmentUri.toString();
          LogUtils.debug();
          String message_id = getString(NPFog.d(2142038650));
          Toast toast =
              ToastManager.create(
                  this,
                  message_id,
                  DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
                  getColor(NPFog.d(2142890615)),
                  getColor(NPFog.d(2142890648)),
                  Toast.LENGTH_LONG, true, true);
          try {
            toast.show();
          } catch (Exception e) {
            LogUtils.error("ToastManager", "Could not show error toast with message '" + message_id + "'", e);
          }
          return;
        }
      }

      AppComponent component = this.appContainer;
      switch (requestCode) {
        case 1: {
          LogUtils.debug();
          // Set the new picture as attachment
          DAttachment attachmentImage = new DAttachment(attachmentUri,
              "image/jpeg", scheme,
              System.currentTimeMillis());

          // The display name is applied only when the query finds one; otherwise the attachment
          // keeps its default name.
          String imageName = component.noteQueryBuilder().queryDisplayName(attachmentUri);
          if (imageName != null) {
            attachmentImage.setName(imageName);
          }
          // Added to both this.note and the view model, so either side shows it and saveNote
          // stores it.
          note.attachments.add(attachmentImage);

          AttachmentListViewModel viewModel = this.viewModel;
          if (viewModel != null) {
            viewModel.updateAttachments(getChecklistItems(true, true), Collections.singletonList(attachmentImage));
          }

          GeneralUtils.logAttachment(attachmentImage, "EditorActivity", false);
          break;
        }
        case 2: {
          LogUtils.debug();
          // Set the new video as attachment
          DAttachment attachmentVideo = new DAttachment(attachmentUri,
              "video/mp4", scheme,
              System.currentTimeMillis());

          String videoName = component.noteQueryBuilder().queryDisplayName(attachmentUri);
          if (videoName != null) {
            attachmentVideo.setName(videoName);
          }

          note.attachments.add(attachmentVideo);

          AttachmentListViewModel viewModel = this.viewModel;
          if (viewModel != null) {
            viewModel.updateAttachments(getChecklistItems(true, true), Collections.singletonList(attachmentVideo));
          }

          GeneralUtils.logAttachment(attachmentVideo, "EditorActivity", false);
          break;
        }
        case 3: {
          LogUtils.debug();
          ArrayList uris = new ArrayList<>();
          // Multiple selections come back as clip data, a single one as the data uri; a null data
          // uri is dropped later by addAttachments.
          if (returnedIntent.getClipData() != null) {
            for (int i = 0; i < returnedIntent.getClipData().getItemCount(); i++) {
              uris.add(returnedIntent.getClipData().getItemAt(i).getUri());
            }
          } else {
            uris.add(returnedIntent.getData());
          }
          addAttachments(uris);
          break;
        }
        case 4: {
          LogUtils.debug();
          // Speech-to-Text
          if (returnedIntent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) != null) {
            List results = returnedIntent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
              String speechText = (String) results.get(0);
              LogUtils.debug();

              // The spoken text goes where focus is: appended to the content for a content item,
              // to the focused entry for a checklist field, and otherwise to the title.
              if (this.viewModel != null) {
                ChecklistBinder chkBinder = checklistBinder;
                EditorItem selectedItem = null;
                if (chkBinder != null) {
                  MaterialChecklist checklist = (MaterialChecklist) ((WeakReference) chkBinder.checklistRef).get();
                  if (checklist != null) {
                    ChecklistEditorItem editorItem = checklist.getEditorItemWithFocus();
                    if (editorItem != null) {
                      selectedItem = chkBinder.toEditorItem(editorItem);
                    }
                  }
                }

                AttachmentListViewModel model = this.viewModel;
                List list = getChecklistItems(true, true);
                ObservableValue titleItemChanged = model.events;
                ObservableValue noteUpdated = model.items;

                if (model.validateItems(list)) {
                  if (selectedItem instanceof ContentItem) {
                    UIModelNote vmNote = model.note;
                    String str = vmNote.content;
                    // The joined text comes from DispatchHolder and is appended to the existing
                    // content.
                    vmNote.content = str.concat(new DispatchHolder(speechText, str).joinWithSeparator());
                    Iterable iterable = (Iterable) list;
                    ArrayList list2 = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                    for (EditorItem newContentItem : (Iterable<EditorItem>) iterable) {
                      if (newContentItem instanceof ContentItem) {
                        // Content items are copied with the new content so the observer re-renders
                        // them.
                        newContentItem = ContentItem.copy(
                            (ContentItem) newContentItem, model.note.content, new PerformSelection(3), 1);
                      }
                      list2.add(newContentItem);
                    }
                    noteUpdated.setValue(list2);
                  } else {
                    ChecklistItem2 item;
                    if (selectedItem instanceof EditorFieldItem
                        && (item = ((EditorFieldItem) selectedItem).focusedEntry) != null) {
                      String text3 = new DispatchHolder(speechText, item.text).joinWithSeparator();
                      item.text = item.text + text3;
                      // The item update is posted before the checklist items action.
                      titleItemChanged.setValue(new OneShotEvent(new ToggleItemAction(item)));
                      titleItemChanged.setValue(new OneShotEvent(new ChecklistItemsAction(true, true)));
                    } else {
                      UIModelNote vmNote = model.note;
                      String str3 = vmNote.title;
                      vmNote.title = str3.concat(new DispatchHolder(speechText, str3).joinWithSeparator());
                      Iterable iterable = (Iterable) list;
                      ArrayList list3 = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                      for (EditorItem newContentItem2 : (Iterable<EditorItem>) iterable) {
                        if (newContentItem2 instanceof EditorTitleItem) {
                          newContentItem2 = EditorTitleItem.copy(
                              (EditorTitleItem) newContentItem2, model.note.title, new PerformSelection(3), 1);
                        }
                        list3.add(newContentItem2);
                      }
                      noteUpdated.setValue(list3);
                    }
                  }
                }
              }
            }
          } else {
            LogUtils.debug();
          }
          break;
        }
        // Request code 6 is the return from AddCategoryActivity, which reopens the category
        // dialog.
        case 6:
          LogUtils.debug();
          shareNote();
          break;
        default:
          LogUtils.debug();
      }
    }
  }

  // ****************************************** LIFECYCLE CALLBACKS ****************************************** //

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Back presses go through this handler instead of the default finish.
    getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte) 1));

    String action = "";
    ArrayList restoredItems = null;
    // The bundle is used to recover the note after a configuration change
    if (savedInstanceState != null) {
      LogUtils.debug();
      // After recreation, the note is reloaded by row id; a missing key falls back to id 1.
      String noteUri = NotesContentProvider.notesUri + "/" + savedInstanceState.getInt("key_note_id", 1);
      Object parsed;
      try {
        parsed = Uri.parse(noteUri);
      } catch (Throwable e) {
        parsed = new CancelledFailure(e);
      }
      // A failed parse leaves a null uri, which later code treats as no stored note.
      Uri uri = (Uri) (parsed instanceof CancelledFailure ? null : parsed);
      // Keep the note in the original intent to be read below
      getIntent().putExtra("vnd.android.cursor.item/note", uri);
      // Read-mode state, the pending capture uri and the result intent come back under the keys
      // written in onSaveInstanceState.
      isReadMode = savedInstanceState.getBoolean("extra_edit_mode_enabled_boolean");
      attachmentUri = (Uri) savedInstanceState.getParcelable("extra_attachment_uri");
      resultIntent = (Intent) savedInstanceState.getParcelable("extra_activity_result_intent");

      // Clear the action so shortcut actions are not handled again
      getIntent().setAction("");
    }

    // These views must be found before anything uses rootView or the checklist.
    rootView = findViewById(NPFog.d(2142628755));
    checklistView = (MaterialChecklist) findViewById(NPFog.d(2142628380));
    bottomBar = (LinearLayout) findViewById(NPFog.d(2142628754));

    NoteQueryBuilder fileResolver = appContainer.noteQueryBuilder();
    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
    // The lifecycle scope is cancelled when the activity is destroyed, and attachment processing
    // stops with it.
    attachmentProcessor = new EditorHelper(scope, fileResolver);

    MaterialChecklist checklist = this.checklistView;
    ChecklistBinder checklistBinder = new ChecklistBinder();
    // Only a weak reference is kept, so the binder does not hold the view after it is collected.
    checklistBinder.checklistRef = new WeakReference<>(checklist);
    // Each checklist event gets a listener on the same binder, told apart by its byte tag.
    checklist.setOnTitleItemActionIconClicked(new ChecklistItemListener(checklistBinder, (byte) 3));
    checklist.setOnItemDeletedListener(new ChecklistItemListener(checklistBinder, (byte) 4));
    checklist.setOnImageItemClicked(new ChecklistItemListener(checklistBinder, (byte) 0));
    checklist.setOnImageItemLongClicked(new ChecklistItemListener(checklistBinder, (byte) 1));
    checklist.setOnChipItemClicked(new ChecklistItemListener(checklistBinder, (byte) 2));
    this.checklistBinder = checklistBinder;

    // The binder calls back into this activity through handlers with separate tags.
    checklistBinder.reportSource = new EditorActionHandler(this, (byte) 1);
    checklistBinder.fileStore = new EditorCallback(this, (byte) 0);
    checklistBinder.initializedListener = new EditorActionHandler(this, (byte) 2);
    checklistBinder.compositionBlockerFactory = new EditorActionHandler(this, (byte) 3);
    checklistBinder.itemDeleteRequestedListener = new EditorActionHandler(this, (byte) 4);

    EditorCallback playCallback = new EditorCallback(this, (byte) 1);
    EditorCallback stopCallback = new EditorCallback(this, (byte) 2);
    EditorCallback errorCallback = new EditorCallback(this, (byte) 3);
    Lifecycle lifecycle = getLifecycle();
    // Play, stop and error callbacks are given to a player bound to this activity's lifecycle.
    audioPlayer = new AudioPlayerImpl(lifecycle, playCallback, stopCallback, errorCallback);

    LogUtils.debug();
    Intent intent = getIntent();
    intent.getAction();
    LogUtils.debug();

    AppSettings defaultsProvider = this.defaultsProvider;
    if (note == null) {
      // Check if the intent contains a parcelable note to get it and remove it
      if (intent.hasExtra("key_dnote_parcel")) {
        LogUtils.debug();
        Bundle bundle = intent.getExtras();
        Objects.requireNonNull(bundle);

        note = (UIModelNote) bundle.getParcelable("key_dnote_parcel");
        if (note != null) {
          if (note.color == -1) {
            int defaultColorRes = defaultsProvider.getNoteColor();
            if (defaultColorRes == -1) {
              int colorInt = ColorUtils.defaultNoteColor();
              note.colorUnresolved = true;
              note.color = colorInt;
            } else {
              note.colorUnresolved = true;
              note.color = defaultColorRes;
            }
          }

          if (note.textSize == -1) {
            note.textSize = defaultsProvider.getNoteTextSize();
          }

          // UUID should be set in case a widget is created for this note
          if (TextUtils.isEmpty(note.uuid)) {
            note.uuid = UUID.randomUUID().toString();
          }

          // A parceled note with a title or content gets an empty originalNote, so the first save
          // sees a difference and stores it even without edits.
          if (!TextUtils.isEmpty(note.content) || !TextUtils.isEmpty(note.title)) {
            originalNote = new UIModelNote();
          }
        }
        // Removing the extra stops the parcel from being applied again.
        getIntent().removeExtra("key_dnote_parcel");
      }

      // Check sharing actions
      String[] actions = new String[]{Intent.ACTION_SEND,
          Intent.ACTION_SEND_MULTIPLE,
          "com.google.android.gms.actions.CREATE_NOTE",
          "com.google.android.gm.action.AUTO_SEND"};

      // Only the first matching share action is handled, and a note is built only when the intent
      // has a MIME type.
      for (String sharedAction : actions) {
        if (IntentUtils.hasAction(intent, sharedAction)) {
          if (intent.getType() != null) {
            note = NoteFactory.createDefault(defaultsProvider);
            // An empty baseline makes the shared content count as a change, so it is saved.
            originalNote = new UIModelNote();

            String text_subj = intent.getStringExtra(Intent.EXTRA_SUBJECT);
            if (text_subj != null) {
              note.title = text_subj;
            }

            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (text != null) {
              note.content = text;
            }

            Uri uri_attached = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A single stream is attached unless the action is the create-note action.
            if (uri_attached != null && !"com.google.android.gms.actions.CREATE_NOTE".equals(intent.getAction())) {
              LogUtils.debug();
              addAttachments(Collections.singletonList(uri_attached));
            }

            // Handle multiple attached files
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null) {
              ArrayList<Uri> validUris = new ArrayList<>();
              for (Uri uri : uris) {
                if (uri != null) {
                  validUris.add(uri);
                }
              }
              LogUtils.debug();
              addAttachments(validUris);
            }
          }
          break;
        }
      }
    }

    // Get note uri for editing an existing note
    Uri currentNoteUri = null;
    if (getIntent() != null) {
      currentNoteUri = (Uri) getIntent().getParcelableExtra("vnd.android.cursor.item/note");
    }

    // If the intent has no note uri and the note is not initiated,
    // create a new empty note
    if (currentNoteUri == null) {
      if (note == null) {
        note = NoteFactory.createDefault(defaultsProvider);
      }
    } else if (note == null) {
      // The last path segment must be a whole number; for example ".../42" loads row 42, and text
      // that is not a number throws.
      String lastPathSegment = currentNoteUri.getLastPathSegment();
      Objects.requireNonNull(lastPathSegment);
      note = CompatUtils.toUiModelNote(CoroutineLauncher.getNote(this, Integer.parseInt(lastPathSegment)));
      // Attachments are queried by note uuid, escaped as a SQL string literal.
      if (!note.uuid.isEmpty()) {
        note.attachments = AttachmentTableHelper.queryAttachments(
            "note_uuid = " + DatabaseUtils.sqlEscapeString(note.uuid), false);
      }
    }

    // A snapshot is taken only when no baseline was set above, so an unedited stored note is not
    // saved again.
    if (originalNote == null) {
      originalNote = NoteFactory.copyOf(note);
    }

    // UUID should be set in case a widget is created for this note
    if (note.uuid.isEmpty()) {
      note.uuid = UUID.randomUUID().toString();
    }

    // Create an Intent to return data to main activity
    if (resultIntent == null) {
      resultIntent = new Intent();
    }

    DNote dNote = CompatUtils.toDNote(note);
    LogUtils.debug();
    LogUtils.debug();
    dNote.toString();
    LogUtils.debug();
    LogUtils.debug();

    // Check if there is an intent with action to create voice rec/photo/video/reminder
    // from widgets or shortcuts
    Intent shortcutsIntent = getIntent();
    // Widget and shortcut actions run here; after recreation the action was cleared above, so they
    // do not run twice.
    if (shortcutsIntent != null && !TextUtils.isEmpty(shortcutsIntent.getAction())) {
      String shortcutAction = shortcutsIntent.getAction();
      Objects.requireNonNull(shortcutAction);
      switch (shortcutAction) {
        case "action_create_voice_rec":
          requestPermission(Manifest.permission.RECORD_AUDIO, new EditorActionHandler(this, (byte) 5));
          break;
        case "action_create_reminder":
          scheduleReminder();
          break;
        case "action_create_file":
          openFilePicker();
          break;
        case "action_create_photo":
          // Request codes 1 and 2 match the photo and video cases in onActivityResult.
          setCaptureUri(ArrayUtils.startCapture(this,
              MediaStore.ACTION_IMAGE_CAPTURE, ".jpeg", 1));
          break;
        case "action_create_video":
          setCaptureUri(ArrayUtils.startCapture(this,
              MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", 2));
          break;
        case "action_create_checklist":
          // Both copies change, so opening as a checklist alone is not treated as an edit.
          note.isChecklist = true;
          originalNote.isChecklist = true;
          break;
        default:
          break;
      }
    }

    iconView = (ImageView) findViewById(NPFog.d(2142628778));
    // The four click listeners differ only by their byte tag.
    iconView.setOnClickListener(new EditorClickListener(this, (byte) 2));
    findViewById(NPFog.d(2142628777)).setOnClickListener(new EditorClickListener(this, (byte) 3));
    findViewById(NPFog.d(2142628779)).setOnClickListener(new EditorClickListener(this, (byte) 0));
    findViewById(NPFog.d(2142628780)).setOnClickListener(new EditorClickListener(this, (byte) 1));

    // Apply typeface
    Typeface typeface = fontProvider.getTypeface();

    modifiedDateView = (TextView) findViewById(NPFog.d(2142628341));
    modifiedDateView.setTypeface(typeface, Typeface.NORMAL);

    String dateFormat = NoteTextUtils.getDateFormat();

    // A new note shows the current time. An existing note parses its stored "yyyy MM dd  HH:mm:ss"
    // text (two spaces) and shows it in the user's format, and a parse failure hides the date
    // view.
    if (note.isNew()) {
      DateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
      modifiedDateView.append("  " + format.format(Calendar.getInstance().getTime()));
    } else {
      try {
        Date date = new SimpleDateFormat("yyyy MM dd  HH:mm:ss", Locale.getDefault()).parse(note.lastModifiedDate);
        modifiedDateView.append("  " + new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date));
      } catch (ParseException e) {
        LogUtils.error("EditorActivity", "Could not parse last modified date", e);
        modifiedDateView.setVisibility(View.INVISIBLE);
      }
    }

    // Called after note is final and the date and icon views exist, because it reads the colour
    // and tints those views.
    applyThemeColors();

    Application application = getApplication();

    // Play and stop images at alpha 150 of 255; the stop images drop any tint list and take the
    // theme icon colour.
    MediaDrawables placeholders = new MediaDrawables();
    int themeColor = ColorUtils.resolveColor(R.attr.iconTintColor, R.color.md_grey_900, this);
    placeholders.tintColor = themeColor;
    Drawable playDrawable = DrawableLoader.load(this, R.drawable.image_play_button_white_640);
    if (playDrawable != null) {
      playDrawable.setAlpha(150);
    }
    placeholders.playDrawable = playDrawable;
    Drawable stopCircularDrawable =
        DrawableLoader.load(this, R.drawable.image_stop_button_circular_solid_white_640);
    if (stopCircularDrawable != null) {
      stopCircularDrawable.setTintList(null);
      stopCircularDrawable.setTint(themeColor);
      stopCircularDrawable.setAlpha(150);
    }
    placeholders.stopCircularDrawable = stopCircularDrawable;
    Drawable stopMusicDrawable = DrawableLoader.load(this, R.drawable.image_stop_button_music_white_640);
    if (stopMusicDrawable != null) {
      stopMusicDrawable.setTintList(null);
      stopMusicDrawable.setTint(themeColor);
      stopMusicDrawable.setAlpha(150);
    }
    placeholders.stopMusicDrawable = stopMusicDrawable;

    ServiceFactory activityReference = new ServiceFactory(this);
    AppSettings settings = this.defaultsProvider;
    FontPreference font = this.fontProvider;
    AnalyticsLogger analytics = this.dispatchers;
    EditorViewModelFactory factory = new EditorViewModelFactory(
        application, placeholders, settings, font, analytics, activityReference);

    // ViewModelProvider returns the same instance across configuration changes, so isInitialized
    // tells a first start from a recreation.
    AttachmentListViewModel viewModel = (AttachmentListViewModel) new ViewModelProvider(this, factory)
        .get(AttachmentListViewModel.class);
    this.viewModel = viewModel;

    UIModelNote currentNote = this.note;
    if (getIntent() != null) {
      action = getIntent().getAction();
    }
    UIModelNote noteCopy = NoteFactory.copyOf(currentNote);

    if (!viewModel.isInitialized) {
      // On a first start, the view model loads a copy of the note together with the intent action.
      CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, new SuspendTask(viewModel, noteCopy, action, null), 3);
    } else {
      // Refresh the restored items with the current title and content
      CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, new RestoreNoteTask(viewModel, noteCopy, currentNote, null), 3);
      ObservableValue items = viewModel.items;
      List currentItems = (List) items.getValue();
      if (currentItems != null) {
        Iterable iterable = (Iterable) currentItems;
        restoredItems = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
        for (EditorItem item : (Iterable<EditorItem>) iterable) {
          if (item instanceof EditorTitleItem) {
            item = EditorTitleItem.copy((EditorTitleItem) item, viewModel.note.title, null, 5);
          } else if (item instanceof ContentItem) {
            item = ContentItem.copy((ContentItem) item, viewModel.note.content, null, 5);
          } else if (item instanceof EditorFieldItem) {
            EditorFieldItem checklistItem = (EditorFieldItem) item;
            String content = viewModel.note.content;
            // Checklist field items are rebuilt with the note content and their id and focus flag
            // kept.
            item = new EditorFieldItem(checklistItem.id, checklistItem.requestFocus, content);
          }
          restoredItems.add(item);
        }
      }
      // Set even when there were no items, in which case the value becomes null.
      items.setValue(restoredItems);
    }

    // The three observers are tied to this activity's lifecycle and are told apart by their byte
    // tags.
    this.viewModel.items.observe(this, new EditorEventHandler(this, (byte) 0));

    this.viewModel.styleState.observe(this, new EditorEventHandler(this, (byte) 1));

    this.viewModel.events.observe(this, new EditorEventHandler(this, (byte) 2));

    // Trashed notes are shown in read mode
    if (note.isTrash) {
      setReadMode(false, false);
    } else if (isReadMode) {
      setReadMode(false, true);
    }
  }

  @Override
  public final void onDestroy() {
    LogUtils.debug();
    // Safety check
    stopMedia();

    // The static editable flag is set back to true so the next editor does not start read-only.
    if (isReadMode) {
      EditorState.editable = true;
    }
    super.onDestroy();
  }

  @Override
  public final void onRestart() {
    super.onRestart();
    // Set again after a save turned it off, so returning to the editor saves on the next stop.
    shouldSaveOnStop = true;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    LogUtils.debug();
    // A recording in progress is stopped before state is saved.
    if (isRecording) {
      // Stop recorder in case the user rotates the screen while recording
      VoiceRecordingTask audioRecorderHelper = this.audioRecorderHelper;
      if (audioRecorderHelper != null) {
        audioRecorderHelper.stopVoiceRecording();
      }
    }

    // The save here shows no toast, and the flag is restored afterwards. saveNote also clears
    // shouldSaveOnStop, so the following onStop does not save again.
    hasShownColorToast = false;
    saveNote(false, null);
    hasShownColorToast = true;

    // These keys are read back in onCreate to reload the note and restore state.
    outState.putInt("key_note_id", note.id);

    // Note editMode state
    outState.putBoolean("extra_edit_mode_enabled_boolean", isReadMode);

    // Attachment uri to maintain same path after recreation
    outState.putParcelable("extra_attachment_uri", attachmentUri);

    // Save result intent
    outState.putParcelable("extra_activity_result_intent", resultIntent);

    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onStop() {
    LogUtils.debug();
    if (shouldSaveOnStop) {
      // Background saves show no toast, and the flag stays false for the rest of the session.
      hasShownColorToast = false;
      saveNote(false, null);
    }
    super.onStop();
  }

  @Override
  public final void startActivity(Intent intent) {
    // In read mode the intent is not started at all.
    if (!isReadMode) {
      // Links clicked inside the note show a dialog instead of opening directly
      if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW) &&
          TextUtils.equals(getApplicationContext().getPackageName(),
              intent.getStringExtra("com.android.browser.application_id"))) {
        String text = intent.hasExtra("extra_url_clicked_string") ?
            intent.getStringExtra("extra_url_clicked_string") : intent.getDataString();

        AttachmentListViewModel viewModel = this.viewModel;
        // Without a view model or a link text, the intent is dropped.
        if (viewModel != null && text != null) {
          viewModel.clickedUrl = text;
          ObservableValue channel = viewModel.events;

          ResourceText title = new ResourceText(text, 0, 0, null, 30);
          Typeface typeface = viewModel.fontPreference.getTypeface();
          UIModelNote value7 = viewModel.note;
          Application value8 = viewModel.application;
          Integer value2 = value7.getColor(value8);
          ColorSpec value3 = new ColorSpec(value2, null, null, null);
          // The open action has id 0 and the edit action id 1; the sheet title is the link text,
          // in the note's colour.
          IconItem[] actionItems = new IconItem[2];
          actionItems[0] = new IconItem(
              0,
              new ResourceText(null, R.string.md_open, 0, null, 29),
              new SheetIcon(null, R.drawable.ic_open_in_new_white));
          actionItems[1] = new IconItem(
              1,
              new ResourceText(null, R.string.md_edit, 0, null, 29),
              new SheetIcon(null, R.drawable.ic_create_white));
          List actionItems2 = Arrays.asList(actionItems);

          SheetSpec summary =
              new SheetSpec(title, typeface, value3, null, null, null, null, actionItems2, 248);
          ShowSheetAction message = new ShowSheetAction(summary);

          // Posted as a one-shot event, so the observer handles it once.
          channel.setValue(new OneShotEvent(message));
        }
        return;
      }
      // Any other intent is started normally.
      super.startActivity(intent);
    }
  }
}
