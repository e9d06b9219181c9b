/*
 * Draws home-screen note widgets. For each widget id, it looks up the note id stored in
 * preferences, reads that note's row from the notes content provider, and fills a RemoteViews
 * layout with the title, the content or a reminder line, colors and font sizes. Appearance
 * settings are read on the first updateWidget call and cached in fields for later calls on the
 * same instance. Tapping a widget opens a back stack of the main activity with the note editor on
 * top. Deleting a widget removes its stored note id.
 */
package com.jalbevio.dnotes.widget;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import np.NPFog;

import unnamed.AppComponent;
import unnamed.AppComponentProvider;
import unnamed.AppLog;
import unnamed.AppSettings;
import unnamed.ArrayUtils;
import unnamed.CancelledFailure;
import unnamed.ColorUtils;
import unnamed.CoroutineLauncher;
import unnamed.HashUtils;
import unnamed.NoteTextUtils;
import unnamed.ObjectUtils;
import unnamed.PrefsEditor;

public class NoteWidgetProvider extends AppWidgetProvider {

  /**
   * Obtained once in the constructor from the application context.
   */
  public final AppComponent appComponent;

  /**
   * The note being drawn, replaced on each updateWidget call.
   */
  public DNote note;
  /**
   * Treated as a percentage, since it is divided by 100 before being scaled to an alpha value.
   */
  public double opacity;
  public boolean contrastingText;
  public boolean darkWidget;
  public int fontSize;
  /**
   * SimpleDateFormat pattern used for the reminder time.
   */
  public String dateFormat;
  /**
   * True until the first updateWidget call loads the appearance fields. Later calls on this
   * instance reuse the cached values.
   */
  public boolean firstUpdate;
  /**
   * The context from the most recent updateWidget call.
   */
  public Context context;

  public NoteWidgetProvider() {
    this.appComponent = AppComponentProvider.get(ObjectUtils.getAppContext());
    this.firstUpdate = true;
  }

  /**
   * Draws each widget id in turn, and all of them use the same cached settings.
   */
  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    AppLog.debug();
    Arrays.toString(appWidgetIds);
    AppLog.debug();

    // Update each of the widgets
    for (int appWidgetId : appWidgetIds) {
      this.updateWidget(context, appWidgetManager, appWidgetId);
    }
  }

  /**
   * Removes the preference keyed by appwidget_id_ plus the widget id, which is the key
   * updateWidget reads.
   */
  @Override
  public final void onDeleted(Context context, int[] appWidgetIds) {

    // When the user deletes the widget, delete the preference associated with it
    for (int appWidgetId : appWidgetIds) {
      final int defaultWidgetId = NoteWidgetConfigureActivity.DEFAULT_WIDGET_ID;
      AppLog.debug();

      final PrefsEditor prefs = AppComponentProvider.get(context).prefsEditor();
      String key = HashUtils.concat("appwidget_id_", appWidgetId);

      prefs.editor.remove(key).apply();
    }
  }

  public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    this.context = context;

    final int defaultWidgetId = NoteWidgetConfigureActivity.DEFAULT_WIDGET_ID;
    AppLog.debug();

    String id = AppComponentProvider.get(context).prefsEditor().
        getString("appwidget_id_" + appWidgetId, "");
    // A widget with no stored note id falls back to the id string "1".
    if (!id.isEmpty()) {
      "Title string is not null: ".concat(id);
      AppLog.debug();

    } else {
      AppLog.debug();
      id = "1";
    }

    // The stored id is parsed as an int, so a value that is not numeric throws
    // NumberFormatException.
    AppLog.debug();

    // Get note data
    final int noteId = Integer.parseInt(id);
    // Queries the NOTE_COLUMNS projection for only the row with that _id.
    final Cursor cursor = this.context.getContentResolver()
        .query(NotesContentProvider.notesUri, CoroutineLauncher.NOTE_COLUMNS,
            HashUtils.concat("_id=", noteId), null, null);
    final DNote queriedNote = new DNote();
    // With no cursor or no matching row, the note stays a fresh DNote with default field values.
    if (cursor != null) {
      try {
        // Only the first row is read. It fills every field the drawing code below uses.
        if (cursor.moveToFirst()) {
          queriedNote.setId(cursor.getInt(cursor.getColumnIndex("_id")));
          queriedNote.setTitle(cursor.getString(cursor.getColumnIndex("title")));
          queriedNote.setContent(cursor.getString(cursor.getColumnIndex("content")));
          queriedNote.setColor(cursor.getInt(cursor.getColumnIndex("color")));
          queriedNote.setLocked(cursor.getInt(cursor.getColumnIndex("is_locked")));
          queriedNote.setChecklist(cursor.getInt(cursor.getColumnIndex("is_checklist")));
          queriedNote.setAlarm(cursor.getLong(cursor.getColumnIndex("alarm")));
          queriedNote.setReminderFired(cursor.getInt(cursor.getColumnIndex("is_reminder_fired")));
        }
      } catch (SQLException e) {
        // An SQLException is logged, and the finally block closes the cursor in every case.
        AppLog.error("NoteTableHelper", "Could not query database for note with ID of " + noteId, e);
      } finally {
        cursor.close();
      }
    }
    this.note = queriedNote;

    // Handle preferences
    if (this.firstUpdate) {
      // This block runs only on the first call for this instance.
      final AppSettings appearance = this.appComponent.appSettings();
      final PrefsEditor prefs = appearance.prefs;

      this.fontSize = appearance.getFontSize();
      AppLog.debug();

      this.opacity = appearance.getOpacity();
      AppLog.debug();

      this.darkWidget = prefs.getBoolean("settings_dark_widget_notes", false);
      AppLog.debug();

      this.contrastingText = prefs.getBoolean("settings_contrasting_text_color", true);
      // Clearing the flag here makes later calls skip this block.
      this.firstUpdate = false;

      this.dateFormat = NoteTextUtils.getDateFormat();
    }

    // Define remote views
    final RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget_note);

    // Show/hide title
    if (this.note.getTitle().isEmpty()) {
      // An empty title hides the title view entirely.
      views.setViewVisibility(R.id.text_appwidget_title, View.GONE);
    } else {
      views.setTextViewText(R.id.text_appwidget_title, this.note.getTitle());
      views.setViewVisibility(R.id.text_appwidget_title, View.VISIBLE);
    }

    // Check if note is locked
    if (this.note.getLocked() == 0) {
      // For an unlocked note that has an alarm but an empty title and empty content, the content
      // area shows a reminder line instead. It is a status label, a space, then the alarm time
      // formatted with dateFormat.
      if (this.note.getAlarm() > 0 && this.note.getTitle().isEmpty() && this.note.getContent().isEmpty()) {
        final Calendar alarmDate = Calendar.getInstance();
        alarmDate.setTimeInMillis(this.note.getAlarm());

        final StringBuilder reminderString = new StringBuilder();

        // Reminders not yet fired use one label string, and fired ones use reminder_fired.
        if (this.note.getReminderFired() == 0) {
          reminderString.append(this.context.getString(NPFog.d(2142038951)));
        } else {
          reminderString.append(this.context.getString(R.string.reminder_fired));
        }

        reminderString.append(" ");

        final SimpleDateFormat sdf = new SimpleDateFormat(this.dateFormat, Locale.getDefault());
        reminderString.append(sdf.format(alarmDate.getTime()));

        views.setTextViewText(R.id.text_appwidget_content, reminderString.toString());
      } else {
        // Checklist content is passed through NoteTextUtils.cleanContent before display, and the
        // cleaned text is stored back on the cached note.
        if (this.note.getChecklist() == 1) {
          this.note.setContent(NoteTextUtils.cleanContent(this.note.getContent()));
        }
        views.setTextViewText(R.id.text_appwidget_content, this.note.getContent());
      }
    } else {
      // Locked notes show a fixed mask in place of their content, while the title is still shown.
      views.setTextViewText(R.id.text_appwidget_content, "**************\n*********\n**********");
    }

    // Define opacity and new layout background color
    final int shiftedOpacity = (int) Math.round((this.opacity / 100) * 255);

    // The opacity percentage becomes an alpha value: 50 gives Math.round(0.5 * 255), which rounds
    // 127.5 to 128. Dark widgets apply this alpha to black, and others apply it to the note's
    // color.
    if (this.darkWidget) {
      views.setInt(R.id.appwidget_relative_layout, "setBackgroundColor",
          androidx.core.graphics.ColorUtils.setAlphaComponent(this.context.getColor(android.R.color.black), shiftedOpacity));
    } else {
      views.setInt(R.id.appwidget_relative_layout, "setBackgroundColor",
          androidx.core.graphics.ColorUtils.setAlphaComponent(this.note.getColor(), shiftedOpacity));
    }

    // Define font sizes
    views.setFloat(R.id.text_appwidget_title, "setTextSize", this.fontSize +
        this.context.getResources().getInteger(R.integer.default_widget_title_text_size_offset));
    // The title size is the content size plus the default_widget_title_text_size_offset resource,
    // and setTextSize reads both as sp.
    views.setFloat(R.id.text_appwidget_content, "setTextSize", this.fontSize);

    // Define text color
    int textColor = Color.WHITE;

    // Contrast text color against background if background is opaque enough
    // This only applies if the widget is not forced to be dark
    if (this.contrastingText &&
        !this.darkWidget &&
        this.opacity >= this.context.getResources().getInteger(R.integer.default_minimum_widget_background_opacity)) {

      // Text stays white unless contrasting text is enabled, the widget is not dark, and opacity
      // is at least default_minimum_widget_background_opacity. In that case the color is chosen to
      // contrast with the note's color.
      textColor = ColorUtils.getContrastingColor(this.note.getColor());
    }

    // Title and content always share one text color.
    views.setTextColor(R.id.text_appwidget_title, textColor);
    views.setTextColor(R.id.text_appwidget_content, textColor);

    // Create intent for the activity
    final Intent editIntent = new Intent(this.context, EditorExternalInterceptorActivity.class);
    final String noteUriString = NotesContentProvider.notesUri + "/" + this.note.getId();
    Object noteUri;
    try {
      noteUri = Uri.parse(noteUriString);
    } catch (Throwable e) {
      noteUri = new CancelledFailure(e);
    }
    // The note URI is the notes URI plus a slash and the id, and it is stored as null if parsing
    // throws. In the click PendingIntent, the editor intent sits above the main activity intent.
    // Its request code is the note id, so widgets showing different notes get distinct
    // PendingIntents.
    editIntent.putExtra(
        "vnd.android.cursor.item/note",
        (Uri) (noteUri instanceof CancelledFailure ? null : noteUri));

    // Attach an on-click listener to the background layout
    views.setOnClickPendingIntent(
      R.id.appwidget_relative_layout,
      TaskStackBuilder.create(this.context).
        addNextIntent(
          ArrayUtils.mainActivityIntent(this.context).
              addFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK |
              Intent.FLAG_ACTIVITY_CLEAR_TOP)).
        addNextIntent(editIntent).
      getPendingIntent(
        this.note.getId(),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

    // updateAppWidget replaces the widget's entire RemoteViews with the views built here.
    AppLog.debug();

    // Instruct the widget manager to update widget
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }
}
