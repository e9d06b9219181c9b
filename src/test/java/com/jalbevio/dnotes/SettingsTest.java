package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.DialogAction;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.widget.NoteWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.ColorUtils;
import unnamed.CoroutineLauncher;
import unnamed.Logger2;
import unnamed.NoteTextUtils;
import unnamed.PrefsEditor;
import unnamed.SettingsClickHandler;
import unnamed.UserConfigTableHelper;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The settings screen (drawer 611), its fragment over settings_main_screen and what each
 * setting governs elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AfterStartUp {
    private SettingsActivity activity;
    private SettingsActivity.SettingsFragment fragment;
    private PrefsEditor prefs;
    private AppSettings settings;

    @Before
    public void openSettings() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("intent_fragment_settings");
        prefs = activity.appContainer.prefsEditor();
        settings = activity.appContainer.appSettings();
    }

    @Test
    public void slidersListsAndDateFormatAreStoredForTheirReaders() {
        assertEquals("3", fragment.findPreference("settings_note_number_preview_lines").getSummary());
        assertEquals("100%", fragment.findPreference("settings_widget_background_opacity_1").getSummary());

        click("settings_note_number_preview_lines");
        confirmSlider(5);
        assertEquals(5, settings.getMaxNoteLines());
        assertEquals("5", fragment.findPreference("settings_note_number_preview_lines").getSummary());

        // The swipe action: the click sets the result MainActivity re-reads the action on.
        click("settings_swipe_action");
        chooseListItem(3);
        assertEquals("3", prefs.getString("settings_swipe_action", "0"));
        assertEquals(1009, shadowOf(activity).getResultCode());

        // The date format is stored as its index; the lists, the editor and the widget format with
        // the pattern it names.
        click("settings_date_display_format");
        chooseListItem(2);
        assertEquals(2, settings.getDateFormatIndex());
        assertEquals("yyyy-MM-dd HH:mm", NoteTextUtils.getDateFormat());
        String sample = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        assertTrue(fragment.findPreference("settings_date_display_format").getSummary().toString().startsWith(sample));
    }

    @Test
    public void notificationSyncAndAboutEntries() throws Exception {
        // From Android O the tone belongs to the reminders' notification channel.
        click("settings_notification_tone");
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals(activity.getPackageName(), channel.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Switched on (notification permission granted), the quick-actions notification is built
        // and stops at its hidden colours; switched off, it is cancelled.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        try {
            click("settings_quick_actions_notification");
            fail("the quick-actions notification's colours are hidden ids");
        } catch (Resources.NotFoundException expected) {
            assertEquals("unnamed.DispatchHolder", appFrame(expected).getClassName());
        }
        click("settings_quick_actions_notification");
        assertFalse(prefs.getBoolean("settings_quick_actions_notification", true));

        // With auto-sync on, the metered-connection choice enqueues the periodic sync again.
        UserConfigTableHelper.setAutoSyncDate(activity, System.currentTimeMillis());
        click("settings_auto_sync_metered_connection");
        assertTrue(prefs.getBoolean("settings_auto_sync_metered_connection", false));
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag("AutoSyncWorker-Periodic").get().size());

        click("settings_change_log");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        click("settings_open_source_licenses");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void widgetSettingsRedrawTheWidgets() {
        DNote note = new DNote();
        note.setTitle("Shopping");
        note.setColor(Color.YELLOW);
        int noteId = CoroutineLauncher.insertNote(note);
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        int widgetId = shadowOf(manager).createWidgets(NoteWidgetProvider.class, R.layout.widget_note, 1)[0];
        prefs.put("appwidget_id_" + widgetId, String.valueOf(noteId));

        click("settings_widget_background_opacity_1");
        confirmSlider(10); // steps of 5: position 10 is 50 %
        assertEquals(50, settings.getOpacity());
        deliverLastWidgetUpdate();
        assertEquals(Color.argb(128, 255, 255, 0), background(manager, widgetId));

        // The checkbox stores itself; the click redraws the widgets dark.
        click("settings_dark_widget_notes");
        deliverLastWidgetUpdate();
        assertEquals(Color.argb(128, 0, 0, 0), background(manager, widgetId));
    }

    @Test
    public void themeAndColoursAreStoredAndAThemeChangeRestartsTheTask() {
        // A click shows the screen's own picker only (the preference's own is switched off).
        click("settings_background_theme_color");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("color-picker-dialog"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("color_settings_background_theme_color"));

        // The task is rebuilt from the main screen (android.app.TaskStackBuilder, which Robolectric
        // does not record as started activities: a monitor on its first intent counts it).
        Instrumentation.ActivityMonitor restart = InstrumentationRegistry.getInstrumentation()
                .addMonitor(MainActivity.class.getName(), null, true);
        activity.onColorSelected(2, ColorUtils.DARK_COLOR);
        assertEquals(ColorUtils.DARK_COLOR, settings.getThemeColor());
        assertEquals(1, restart.getHits());
        // Back to the theme the screen started with: no restart.
        activity.onColorSelected(2, ColorUtils.LIGHT_COLOR);
        assertEquals(1, restart.getHits());

        activity.onColorSelected(1, Color.RED);
        activity.onColorSelected(3, Color.BLUE);
        prefs.put("settings_change_title_text_color", true);
        assertEquals(Color.RED, settings.getNoteColor());
        assertEquals(Color.BLUE, settings.getTextColor());
        // The text colour dialog's remove button clears the colour and the title flag together.
        new SettingsClickHandler(fragment, (byte) 6).onEvent(null, DialogAction.NEUTRAL);
        assertEquals(-1, settings.getTextColor());
        assertFalse(settings.isChangeTitleTextColorEnabled());
        try {
            activity.onColorSelected(9, Color.RED);
            fail("an unknown colour dialog id is refused");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void drawerItemsAndHeaderImageReturnTheirResults() throws Exception {
        // The drawer items dialog: all four shown at first; unticking "attachments" is stored.
        click("settings_navigation_drawer_show");
        MaterialDialog items = (MaterialDialog) ShadowDialog.getLatestDialog();
        ViewGroup rows = items.getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 1000);
        rows.getChildAt(1).performClick();
        items.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Arrays.asList(0, 2, 3), settings.getNavigationDrawerItems());
        assertEquals(1008, shadowOf(activity).getResultCode());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("settings_drawer_image_uri");
        chooseListItem(1); // gallery, then the two bundled images
        assertTrue(settings.getHeaderImage().endsWith("bg_pencils_camera"));
        assertEquals(1013, shadowOf(activity).getResultCode());

        activity.setResult(0);
        click("settings_drawer_image_uri");
        chooseListItem(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(settings.getHeaderImage().endsWith("navigation_drawer_image.png"));
        assertEquals(1013, shadowOf(activity).getResultCode());

        // The drawer header opens the settings with the image choice already shown, the saved
        // image now between the gallery and the bundled images.
        ShadowDialog.reset();
        Robolectric.buildActivity(SettingsActivity.class,
                new Intent("action_select_navigation_drawer_image")).setup();
        assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void pinSwitchStopsAtTheHiddenSheetIdAndUnlockAllClearsTheLocks() {
        CheckBoxPreference pinSwitch = fragment.findPreference("settings_pincode_switch");
        click("settings_pincode_switch");
        // The PIN sheet fails on its hidden ids (MaterialBottomSheetDialogImpl.setupDialog) and
        // dismisses itself: nothing is stored and the switch stays off.
        assertFalse(pinSwitch.isChecked());
        assertTrue(TextUtils.isEmpty(UserConfigTableHelper.getPincode(activity)));

        // Past the sheet: a new PIN is stored as its hash, then the run stops at the hidden
        // "PIN set" summary text.
        try {
            new SettingsClickHandler(fragment, (byte) 0).onTextInput("1234");
            fail("the summary text is a hidden id");
        } catch (Resources.NotFoundException expected) {
            assertEquals("onTextInput", appFrame(expected).getMethodName());
        }
        assertTrue(Logger2.matchesHash("1234", UserConfigTableHelper.getPincode(activity)));

        // Removing the PIN unlocks every note.
        DNote locked = new DNote();
        locked.setLocked(1);
        int lockedId = CoroutineLauncher.insertNote(locked);
        new UnlockNotesTask(fragment).run();
        assertEquals(0, CoroutineLauncher.getNote(activity, lockedId).getLocked());
        assertEquals("", UserConfigTableHelper.getPincode(activity));
    }

    @Test
    public void dateFormatsFollowTheTwelveHourRuleOfTheTimePickers() {
        // Reminder dialogs and the time picker show 24-hour times for even indexes.
        String[] formats = activity.getResources().getStringArray(R.array.pref_date_format);
        for (int i = 0; i < formats.length; i++) {
            assertEquals(formats[i], i % 2 == 1, formats[i].contains("a"));
        }
    }

    /** The first frame of the app's own code in the trace: where the run stopped. */
    static StackTraceElement appFrame(Throwable t) {
        for (StackTraceElement frame : t.getStackTrace()) {
            if (!frame.getClassName().startsWith("android.")) {
                return frame;
            }
        }
        return null;
    }

    private void click(String key) {
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmSlider(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findSeekBar(dialog.getWindow().getDecorView()).setProgress(position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseListItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView list = ((AlertDialog) dialog).getListView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Android makes a new receiver for each broadcast; Robolectric keeps one NoteWidgetProvider,
     * which reads the settings on its first update only. The last widget update goes to a new one.
     */
    private void deliverLastWidgetUpdate() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        new NoteWidgetProvider().onReceive(activity, update);
    }

    private static int background(AppWidgetManager manager, int widgetId) {
        View root = shadowOf(manager).getViewFor(widgetId).findViewById(R.id.appwidget_relative_layout);
        assertNotNull(root.getBackground());
        return ((ColorDrawable) root.getBackground()).getColor();
    }
}
