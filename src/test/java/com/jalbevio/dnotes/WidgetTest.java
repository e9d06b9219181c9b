package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.widget.NoteWidgetConfigureActivity;
import com.jalbevio.dnotes.widget.NoteWidgetProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponentProvider;
import unnamed.ArrayUtils;
import unnamed.CoroutineLauncher;
import unnamed.PrefsEditor;

/**
 * The home-screen note widget (NoteWidgetProvider) and its configure screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AfterStartUp {
    private Application app;
    private AppWidgetManager manager;
    private PrefsEditor prefs;
    private int widgetId;

    @Before
    public void addWidget() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        prefs = AppComponentProvider.get(app).prefsEditor();
        widgetId = shadowOf(manager).createWidgets(NoteWidgetProvider.class, R.layout.widget_note, 1)[0];
    }

    @Test
    public void configureScreenStopsAtTheHiddenFontNameWhileItIsBuilt() {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        try {
            Robolectric.buildActivity(NoteWidgetConfigureActivity.class, configure);
            fail("the note list's typeface needs a hidden string");
        } catch (Resources.NotFoundException expected) {
            // FontPreference's constructor reads the default font name (hidden id), created for
            // the field dataSource = appContainer.typefaceProvider.get().
            StackTraceElement stop = SettingsTest.appFrame(expected);
            assertEquals("unnamed.FontPreference", stop.getClassName());
            assertEquals("<init>", stop.getMethodName());
        }
    }

    @Test
    public void widgetShowsItsNoteFollowsItsEditsAndOpensIt() {
        int noteId = insert("Shopping", "milk", Color.YELLOW);
        // What the configure screen's ConfigureListener stores for the chosen note.
        prefs.put("appwidget_id_" + widgetId, String.valueOf(noteId));
        redraw();
        assertEquals("Shopping", text(R.id.text_appwidget_title));
        assertEquals("milk", text(R.id.text_appwidget_content));

        // The editor saves, then redraws the widgets.
        ContentValues edit = new ContentValues();
        edit.put("content", "milk, eggs");
        CoroutineLauncher.updateNotes(app, "_id = " + noteId, edit);
        redraw();
        assertEquals("milk, eggs", text(R.id.text_appwidget_content));

        edit.put("is_locked", 1);
        CoroutineLauncher.updateNotes(app, "_id = " + noteId, edit);
        redraw();
        assertEquals("**************\n*********\n**********", text(R.id.text_appwidget_content));

        // A click opens the main screen with the note's interceptor on top, which opens the
        // editor on the note (a locked one behind the PIN check).
        widgetView().findViewById(R.id.appwidget_relative_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(EditorExternalInterceptorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.parse(NotesContentProvider.notesUri + "/" + noteId),
                open.getParcelableExtra("vnd.android.cursor.item/note"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        edit.put("is_locked", 0);
        CoroutineLauncher.updateNotes(app, "_id = " + noteId, edit);
        Intent editor = shadowOf(Robolectric.buildActivity(EditorExternalInterceptorActivity.class, open).setup().get())
                .getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // A note uri whose last segment is not a row id opens nothing and finishes.
        EditorExternalInterceptorActivity noRow = Robolectric.buildActivity(EditorExternalInterceptorActivity.class,
                new Intent(app, EditorExternalInterceptorActivity.class).putExtra("vnd.android.cursor.item/note",
                        Uri.parse(NotesContentProvider.notesUri + "/first"))).setup().get();
        assertTrue(noRow.isFinishing());
        assertNull(shadowOf(noRow).getNextStartedActivity());

        // Removing the widget removes its note preference.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setClass(app, NoteWidgetProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.prefs.contains("appwidget_id_" + widgetId));
    }

    @Test
    public void unboundWidgetsRemindersChecklistsAndContrast() {
        insert("First", "the fallback note", Color.WHITE);
        redraw();
        assertEquals("First", text(R.id.text_appwidget_title));

        // A reminder with no title or content shows the reminder's date instead.
        long alarm = 1_700_000_000_000L;
        DNote reminder = new DNote();
        reminder.setAlarm(alarm);
        reminder.setReminderFired(1);
        prefs.put("appwidget_id_" + widgetId, String.valueOf(CoroutineLauncher.insertNote(reminder)));
        redraw();
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(alarm);
        assertEquals(app.getString(R.string.reminder_fired) + " " + date, text(R.id.text_appwidget_content));
        // A reminder still to come names itself with a hidden string: the update stops there.
        ContentValues pending = new ContentValues();
        pending.put("is_reminder_fired", 0);
        CoroutineLauncher.updateNotes(app, "alarm > 0", pending);
        try {
            new NoteWidgetProvider().updateWidget(app, manager, widgetId);
            fail("the upcoming reminder's label is a hidden string");
        } catch (Resources.NotFoundException expected) {
            assertEquals("updateWidget", SettingsTest.appFrame(expected).getMethodName());
        }

        // Checklist marks become ballot boxes; on an opaque enough light note the text turns
        // dark, below the minimum opacity it stays white.
        DNote checklist = new DNote();
        checklist.setChecklist(1);
        checklist.setContent("[ ] eggs\n[x] milk");
        checklist.setColor(Color.YELLOW);
        prefs.put("appwidget_id_" + widgetId, String.valueOf(CoroutineLauncher.insertNote(checklist)));
        new NoteWidgetProvider().updateWidget(app, manager, widgetId);
        assertEquals("\u2610 eggs\n\u2611 milk", text(R.id.text_appwidget_content));
        assertEquals(Color.BLACK, ((TextView) widgetView().findViewById(R.id.text_appwidget_content)).getCurrentTextColor());
        prefs.put("settings_widget_background_opacity_1", 45);
        new NoteWidgetProvider().updateWidget(app, manager, widgetId);
        assertEquals(Color.WHITE, ((TextView) widgetView().findViewById(R.id.text_appwidget_content)).getCurrentTextColor());
    }

    private int insert(String title, String content, int color) {
        DNote note = new DNote();
        note.setTitle(title);
        note.setContent(content);
        note.setColor(color);
        return CoroutineLauncher.insertNote(note);
    }

    /** The widget refresh the app sends (after an edit, a setting), delivered to the widgets. */
    private void redraw() {
        ArrayUtils.sendWidgetUpdate(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The widget as last drawn. */
    private View widgetView() {
        return shadowOf(manager).getViewFor(widgetId);
    }

    private String text(int id) {
        return ((TextView) widgetView().findViewById(id)).getText().toString();
    }
}
