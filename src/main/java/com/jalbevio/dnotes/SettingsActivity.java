package com.jalbevio.dnotes;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import de.psdev.licensesdialog.LicensesDialog;

import unnamed.AnalyticsLogger;
import unnamed.AppComponent;
import unnamed.AppLog;
import unnamed.AppSettings;
import unnamed.AppStateHolder;
import unnamed.ArrayUtils;
import unnamed.ChangeLogDialog;
import unnamed.ColorUtils;
import unnamed.CompatUtils;
import unnamed.DispatchAction;
import unnamed.DrawableLoader;
import unnamed.DrawerImageChoice;
import unnamed.EditorBaseActivity;
import unnamed.ImageOptionDialog;
import unnamed.ImageSaver;
import unnamed.IntentUtils;
import unnamed.PincodeAuthenticator;
import unnamed.PrefsEditor;
import unnamed.SeekBarConfig;
import unnamed.SeekBarDialog;
import unnamed.SettingsClickHandler;
import unnamed.StoragePermissionListener;
import unnamed.TaggedDispatcher;
import unnamed.ThemeChangeListener;
import unnamed.ThemeSelector;
import unnamed.UriResolver;
import unnamed.UserConfigTableHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts SettingsFragment. Receives colour picker results by dialog id and activity results by
 * request code, and stores them through the fragment's prefsEditor.
 */
public class SettingsActivity extends EditorBaseActivity implements ColorPickerDialogListener {

    private static final String TAG = SettingsActivity.class.getSimpleName();
    private SettingsFragment settingsFragment;

    /**
     * Preference screen for the settings. Clicks are handled in onPreferenceClick by key (dialog
     * buttons, PIN results, date format and auto-sync in SettingsClickHandler), and values are
     * written through prefsEditor and read back through appearanceSettings.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceClickListener {

            private Preference widgetTextSizePreference;
            private Preference notePreviewLinesPreference;
            private Preference dateFormatPreference;
            private Preference attachmentColumnsPreference;
            private Preference widgetOpacityPreference;
            private CheckBoxPreference vibrationSwitch;
            public CheckBoxPreference lockPreference;
            private ColorPreferenceCompat backgroundThemeColorPreference;
            private ColorPreferenceCompat defaultNoteColorPreference;
            private ColorPreferenceCompat textColorPreference;
            SettingsActivity activity;
            public PrefsEditor prefsEditor;
            public AppComponent appComponent;
            public AppSettings appearanceSettings;
            public AnalyticsLogger analyticsLogger;

            private void showSettingItemDialog(SeekBarConfig settingItem, String which) {
                // The slider value is stored under which (TaggedDispatcher.onChanged, any kind but 8).
                new SeekBarDialog(activity, settingItem,
                        new TaggedDispatcher(which, this, (byte) 9))
                        .show();
            }

            private void showNewPinDialog() {
                // Mode 2: NEW_PIN
                new PincodeAuthenticator(activity, 2, "",
                        new SettingsClickHandler(this, (byte) 0))
                        .showPincodeSheet(activity);
            }

            private void showNavigationItemsDialog() {
        // The order of these four labels sets the meaning of the stored indexes (0 = favourite ...
        // 3 = locked). Reordering them changes what saved selections point to.
        List<CharSequence> navigationItems = new ArrayList<>();
        navigationItems.add(activity.getString(R.string.nav_favorite));
        navigationItems.add(activity.getString(R.string.nav_attachment));
        navigationItems.add(activity.getString(R.string.nav_reminder));
        navigationItems.add(activity.getString(R.string.nav_locked));

        List<Integer> selectedList = appearanceSettings.getNavigationDrawerItems();
        Integer[] indexes = new Integer[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            indexes[i] = selectedList.get(i);
        }
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
        dialogBuilder.title(R.string.settings_navigation);
        dialogBuilder.items(navigationItems);
        dialogBuilder.itemsCallbackMultiChoice(indexes, this::onNavigationItemsSelected);
        dialogBuilder.positiveText(R.string.md_done);
        dialogBuilder.negativeText(R.string.md_cancel);
        dialogBuilder.show();
    }

    /**
     * Opens the system settings of the reminder channel (primary_channel), where its tone and
     * vibration are set; falls back to the default channel id when that channel does not exist
     * yet. Called only on Android O and later.
     */
    private void setupNotificationChannel() {
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        String channelId = "primary_channel";
        if (notificationManager.getNotificationChannel(channelId) == null) {
            channelId = NotificationChannel.DEFAULT_CHANNEL_ID;
        }
        activity.startActivity(new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId));
    }

            private void handleIncomingIntent() {
                Intent intent = activity.getIntent();

                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                AppLog.log(TAG, "Intent action: " + intent.getAction());
                if (IntentUtils.hasAction(intent, "action_select_navigation_drawer_image")) {
                    // Clearing the action makes the options dialog open once per incoming intent.
                    // restartActivity() reuses this same intent, so without this the dialog would
                    // reopen after a theme change.
                    intent.setAction(null);
                    showImageOptions();
                }
            }

            private void setupThemePreference() {
                int lastTheme = appearanceSettings.getThemeColor();
                // The theme read here becomes lastTheme for onThemeChanged, so a restart happens
                // only on a change away from the theme this fragment started with.
                backgroundThemeColorPreference.setOnPreferenceChangeListener(new ThemeChangeListener(this, lastTheme));
               }

            /**
             * The switch follows the pin stored in user_config, not its own saved value. Both
             * are brought back in line on every fragment creation.
             */
            private void updatePincodePreference() {
        String pinCode = UserConfigTableHelper.getPincode(activity);
        if (TextUtils.isEmpty(pinCode)) {
            AppLog.log(TAG, "Pincode is not set");
            lockPreference.setChecked(false);
            lockPreference.setSummary(activity.getString(R.string.settings_pincode_unset));
        } else {
            AppLog.log(TAG, "Pincode is set");
            lockPreference.setChecked(true);
            lockPreference.setSummary(activity.getString(R.string.settings_pincode_set));
        }
    }

            private void bindPreferences() {
                // Each key must exist in settings_main_screen. findPreference returns null for an
                // unknown key, and the chained call then throws NullPointerException.
                findPreference("settings_open_source_licenses").setOnPreferenceClickListener(this);
        findPreference("settings_change_log").setOnPreferenceClickListener(this);
        findPreference("settings_note_text_size").setOnPreferenceClickListener(this);
        findPreference("settings_swipe_action").setOnPreferenceClickListener(this);
        findPreference("settings_notification_tone").setOnPreferenceClickListener(this);
        findPreference("settings_drawer_image_uri").setOnPreferenceClickListener(this);
        findPreference("settings_quick_actions_notification").setOnPreferenceClickListener(this);

        notePreviewLinesPreference = findPreference("settings_note_number_preview_lines");
        notePreviewLinesPreference.setOnPreferenceClickListener(this);

        widgetOpacityPreference = findPreference("settings_widget_background_opacity_1");
        widgetOpacityPreference.setOnPreferenceClickListener(this);
        widgetTextSizePreference = findPreference("settings_widget_text_size");
        widgetTextSizePreference.setOnPreferenceClickListener(this);
        attachmentColumnsPreference = findPreference("settings_attachment_columns");
        attachmentColumnsPreference.setOnPreferenceClickListener(this);
        dateFormatPreference = findPreference("settings_date_display_format");
        dateFormatPreference.setOnPreferenceChangeListener(new SettingsClickHandler(this, (byte) 2));
        findPreference("settings_navigation_drawer_show").setOnPreferenceClickListener(this);
        findPreference("settings_dark_widget_notes").setOnPreferenceClickListener(this);
        findPreference("settings_contrasting_text_color").setOnPreferenceClickListener(this);

        // Changing the metered-connection choice re-enqueues auto-sync with the new constraint.
        findPreference("settings_auto_sync_metered_connection").setOnPreferenceClickListener(new SettingsClickHandler(this, (byte) 3));

        lockPreference = (CheckBoxPreference) findPreference("settings_pincode_switch");
        lockPreference.setOnPreferenceClickListener(this);
        vibrationSwitch = (CheckBoxPreference) findPreference("settings_notification_vibration");
        vibrationSwitch.setOnPreferenceClickListener(this);
        backgroundThemeColorPreference = (ColorPreferenceCompat) findPreference("settings_background_theme_color");
        backgroundThemeColorPreference.setOnPreferenceClickListener(this);
        defaultNoteColorPreference = (ColorPreferenceCompat) findPreference("settings_default_note_color");
        // Note colour and text colour are written by onColorSelected through prefsEditor, not
        // by the preference itself. Non-persistent keeps the two from writing the same key.
        defaultNoteColorPreference.setPersistent(false);
        defaultNoteColorPreference.setOnPreferenceClickListener(this);
        textColorPreference = (ColorPreferenceCompat) findPreference("settings_text_color");
        textColorPreference.setPersistent(false);
        textColorPreference.setOnPreferenceClickListener(this);
            }

            private void showPreviewLinesDialog() {
                // Type 3: NOTE_PREVIEW_LINES
                SeekBarConfig settingItem = new SeekBarConfig(3,
                        appearanceSettings.getMaxNoteLines(),
                        DrawableLoader.load(activity, R.drawable.ic_subject_white),
                        getString(R.string.settings_note_preview_lines), -1);

                showSettingItemDialog(settingItem, "settings_note_number_preview_lines");
                    }

            private void showRemovePinDialog() {
                // Mode 3: REMOVE_PIN. The right pin removes it and unlocks every note.
                new PincodeAuthenticator(activity, 3,
                        UserConfigTableHelper.getPincode(activity),
                        new SettingsClickHandler(this, (byte) 1))
                        .showPincodeSheet(activity);
            }

            /**
             * Rebuilds the task as main screen, then settings, so the restarted settings page has
             * the main screen behind it when going back. The settings intent is the current one,
             * so any action already cleared stays cleared.
             */
            private void restartActivity() {
                TaskStackBuilder.create(getActivity())
                        .addNextIntent(ArrayUtils.mainActivityIntent(getActivity()))
                        .addNextIntent(getActivity().getIntent())
                        .startActivities();
            }

            private void showDefaultNoteColorDialog() {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                dialogBuilder.title(R.string.settings_note_color);
                dialogBuilder.content(R.string.settings_note_color_summary);
                dialogBuilder.positiveText(R.string.md_set);
                dialogBuilder.onPositive(new SettingsClickHandler(this, (byte) 8)::onClick);
                dialogBuilder.negativeText(R.string.md_cancel);
                // The remove button and its message appear only when a default note colour is
                // stored (not -1).
                if (appearanceSettings.getNoteColor() != -1) {
                    dialogBuilder.content(R.string.md_set_or_remove_default_note_color);
                    dialogBuilder.neutralText(R.string.md_remove);
                    dialogBuilder.onNeutral(new SettingsClickHandler(this, (byte) 7)::onClick);
                }
                dialogBuilder.build().show();
            }

            private void showTextColorDialog() {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                dialogBuilder.title(R.string.settings_text_color);
                dialogBuilder.content(R.string.settings_text_color_summary);
                dialogBuilder.positiveText(R.string.md_set);
                dialogBuilder.checkBoxPrompt(getString(R.string.md_change_text_color_of_note_title_as_well),
                        appearanceSettings.isChangeTitleTextColorEnabled(), null);
                dialogBuilder.onPositive(new SettingsClickHandler(this, (byte) 5)::onClick);
                dialogBuilder.negativeText(R.string.md_cancel);
                // The remove button is offered only when a text colour is stored.
                if (appearanceSettings.getTextColor() != -1) {
                    dialogBuilder.neutralText(R.string.md_remove);
                    dialogBuilder.onNeutral(new SettingsClickHandler(this, (byte) 6)::onClick);
                }
                dialogBuilder.build().show();
            }

            private void showBackgroundColorPicker() {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setPresets(activity.getResources().getIntArray(R.array.background_theme_colors));
                builder.setAllowCustom(false);
                builder.setShowAlphaSlider(false);
                builder.setColor(appearanceSettings.getThemeColor());
                builder.setShowColorShades(false);
                // dialog id 2: background theme color
                builder.setDialogId(2);
                builder.setDialogTitle(R.string.settings_background_color);
                builder.setSelectedButtonText(R.string.md_set);
                builder.show(activity);
            }

            /**
             * The stored index must lie inside the pref_date_format array, or this throws
             * ArrayIndexOutOfBoundsException. The summary is a live sample of the current time,
             * not the pattern.
             */
            public void refreshDateSummary() {
        int index = appearanceSettings.getDateFormatIndex();
        String format = activity.getResources().getStringArray(R.array.pref_date_format)[index];
        dateFormatPreference.setSummary(new SimpleDateFormat(format, Locale.getDefault()).format(System.currentTimeMillis()));
    }

            void showImageOptions() {
        List<DrawerImageChoice> options = new ArrayList<>();
        options.add(new DrawerImageChoice(getString(R.string.md_gallery), DrawableLoader.load(activity,
                R.drawable.ic_insert_photo_white), Uri.EMPTY));

        // The saved custom image sits between gallery and the bundled images. It is listed only if
        // onSuccess runs before the dialog is built below. On error the list has just the gallery
        // and the two bundled images.
        new ImageSaver(activity, prefsEditor).getSavedImage(new ImageSaver.Callback() {
            @Override
            public void onSuccess(Uri imageUri) {
                options.add(new DrawerImageChoice(imageUri));
            }

            @Override
            public void onError(Throwable error) {
                AppLog.logError(TAG, "Could not get uri of custom navigation drawer header image", error);
            }
        });
        options.add(new DrawerImageChoice(new UriResolver(activity).getResourceUri(R.drawable.bg_pencils_camera)));
        options.add(new DrawerImageChoice(new UriResolver(activity).getResourceUri(R.drawable.bg_sun_mountain)));
        new ImageOptionDialog(activity, options, new SettingsClickHandler(this, (byte) 4)).show();
    }

            /**
             * Restarts only when the new value is one of the three theme constants and differs
             * from the theme read when this fragment was created. Picking the current theme again,
             * or any other colour, does not restart. Always returns true so the preference keeps
             * the new value. A non-Integer value fails the cast and is only logged.
             */
            public boolean onThemeChanged(int lastTheme, Preference preference, Object newValue) {
        AppLog.debug(TAG, "onPreferenceChange()");
        try {
            int storePreferenceData = appearanceSettings.getThemeColor();

            int backgroundColor = (Integer) newValue;
            AppLog.log(TAG, "Color selected: " + backgroundColor);
            AppLog.log(TAG, "Color stored preference color: " + storePreferenceData);
            AppLog.log(TAG, "Color last stored: " + lastTheme);
            if (backgroundColor == ColorUtils.LIGHT_COLOR && backgroundColor != lastTheme) {
                AppLog.log(TAG, "Light Theme");
                analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_light_theme_toggle");
                restartActivity();
            } else if (backgroundColor == ColorUtils.DARK_COLOR && backgroundColor != lastTheme) {
                AppLog.log(TAG, "Dark Theme");
                analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_dark_theme_toggle");
                restartActivity();
            } else if (backgroundColor == ColorUtils.AMOLED_COLOR && backgroundColor != lastTheme) {
                AppLog.log(TAG, "Amoled Theme");
                analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_amoled_theme_toggle");
                restartActivity();
            }
        } catch (Exception e) {
            AppLog.log(TAG, "Exception restarting settings activity", e);
        }
        return true;
            }

            public void onStoragePermissionResult(boolean granted) {
        if (granted) {
            showImageOptions();
            analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_drawer_image_to_show");
        }
    }

            public boolean onNavigationItemsSelected(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        StringBuilder builder = new StringBuilder();
        // Every index gets a trailing comma, e.g. {0, 2} is stored as "0,2,". An empty selection
        // stores "".
        for (Integer i : which) {
            builder.append(i).append(",");
        }

        AppLog.log(TAG, "Post-selected item indexes: " + builder);
        prefsEditor.editor.putString("settings_navigation_drawer_show", builder.toString()).apply();
        getActivity().setResult(1008);
        return false;
    }

            /**
             * From Android O, vibration belongs to the notification channel. The channel's value
             * overwrites the stored preference and the switch, so changes made in system settings
             * show up here. Below O nothing is touched.
             */
            void updateNotificationVibration() {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                    NotificationChannel channel = notificationManager.getNotificationChannel("primary_channel");
                    if (channel != null) {
                        prefsEditor.editor.putBoolean("settings_notification_vibration", channel.shouldVibrate()).apply();
                        vibrationSwitch.setChecked(channel.shouldVibrate());
                        }
                    }
                }

            public void updateSummaries() {
        notePreviewLinesPreference.setSummary(String.valueOf(appearanceSettings.getMaxNoteLines()));
        widgetTextSizePreference.setSummary(appearanceSettings.getFontSize() + " sp");
        // Shown with a unit suffix, e.g. opacity 80 becomes "80%" and text size 14 becomes "14
        // sp".
        widgetOpacityPreference.setSummary(appearanceSettings.getOpacity() + "%");
        backgroundThemeColorPreference.saveValue(appearanceSettings.getThemeColor());
        int defaultNoteColor = appearanceSettings.getNoteColor();
        // -1 marks "no default note colour". As an ARGB int, -1 is 0xFFFFFFFF, which is opaque
        // white, so the preview shows the same white either way.
        if (defaultNoteColor == -1) {
            defaultNoteColorPreference.saveValue(Color.WHITE);
        } else {
            defaultNoteColorPreference.saveValue(defaultNoteColor);
        }
        int noteTitleTextColor = appearanceSettings.getTextColor();
        textColorPreference.saveValue(noteTitleTextColor);
        attachmentColumnsPreference.setSummary(String.valueOf(appearanceSettings.getAttachmentColumns()));
        refreshDateSummary();
    }

            @Override
            public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                addPreferencesFromResource(R.xml.settings_main_screen);
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                // super.onCreate inflates settings_main_screen through onCreatePreferences.
                super.onCreate(savedInstanceState);
                activity = (SettingsActivity) getActivity();
                appComponent = activity.appContainer;
                prefsEditor = appComponent.prefsEditor();
                appearanceSettings = appComponent.appSettings();
                analyticsLogger = appComponent.analyticsLogger();
                bindPreferences();
                updatePincodePreference();
                updateSummaries();
                setupThemePreference();
                updateNotificationVibration();
                handleIncomingIntent();
            }

            @Override
            public boolean onPreferenceClick(Preference preference) {
                switch (preference.getKey()) {
                    case "settings_open_source_licenses":
                        try {
                            LicensesDialog.Builder builder = new LicensesDialog.Builder(getActivity());
                            builder.setNotices(R.raw.notices);
                            builder.setTitle(R.string.licenses);
                            builder.build().show();
                            analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_open_source_licenses");
                        } catch (Exception e) {
                            AppLog.log(TAG, "Could show open source libraries dialog", e);
                        }
                        break;
                    case "settings_change_log":
                        new ChangeLogDialog(getActivity()).show();
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_change_log");
                        break;
                    case "settings_swipe_action":
                        // This only sets the result code returned to the calling activity.
                        getActivity().setResult(1009);
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_swipe_action");
                        break;
                    case "settings_notification_tone":
                        // From Android O, notification sound is set per channel, so the in-app
                        // ringtone picker is used only on older versions.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setupNotificationChannel();
                        } else {
                            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                                    .putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, appearanceSettings.getNotificationTone());
                            activity.startActivityForResult(intent, 5);
                        }
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_notification_tone");
                        break;
                    case "settings_notification_vibration":
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setupNotificationChannel();
                        }
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_notification_vibration");
                        break;
                    case "settings_quick_actions_notification":
                        // The switch already holds the new state here. Once the notification
                        // permission is granted, DispatchAction kind 5 shows the quick actions
                        // notification when it is on and cancels it (id 9999) when it is off.
                        CompatUtils.requestNotificationPermission(this, new DispatchAction(this, preference, (byte) 5));
                        break;
                    case "settings_widget_background_opacity_1":
                        // Type 4: WIDGET_BACKGROUND_OPACITY
                        SeekBarConfig widgetBackgroundOpacitySettingItem = new SeekBarConfig(
                                4,
                                appearanceSettings.getOpacity(),
                                DrawableLoader.load(activity, R.drawable.ic_opacity_white),
                                getString(R.string.settings_widget_background_opacity), -1
                        );
                        // Opacity moves in steps of 5, e.g. 80 to 85.
                        widgetBackgroundOpacitySettingItem.step = 5;
                        showSettingItemDialog(widgetBackgroundOpacitySettingItem, "settings_widget_background_opacity_1");
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_widget_opacity");
                        break;
                    case "settings_widget_text_size":
                        // Type 2: WIDGET_TEXT_SIZE
                        SeekBarConfig widgetTextSizeSettingItem = new SeekBarConfig(
                                2,
                                appearanceSettings.getFontSize(),
                                DrawableLoader.load(activity, R.drawable.ic_format_size_white),
                                getString(R.string.settings_text_size) , -1
                        );
                        showSettingItemDialog(widgetTextSizeSettingItem, "settings_widget_text_size");
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_widget_font_size");
                        break;
                    case "settings_dark_widget_notes":
                        ArrayUtils.sendWidgetUpdate(activity);
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_dark_widget_notes");
                        break;
                    case "settings_drawer_image_uri":
                        // The image options open only after the storage permission is granted; see
                        // onStoragePermissionResult.
                        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new StoragePermissionListener(this));
                        break;
                    case "settings_navigation_drawer_show":
                        showNavigationItemsDialog();
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_show_drawer_items");
                        break;
                    case "settings_contrasting_text_color":
                        ArrayUtils.sendWidgetUpdate(activity);
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_contrast_text_color");
                        break;
                    case "settings_note_number_preview_lines":
                        showPreviewLinesDialog();
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_number_preview_lines");
                        break;
                    case "settings_note_text_size":
                        // Type 1: NOTE_TEXT_SIZE
                        SeekBarConfig noteTextSizeSettingItem = new SeekBarConfig(
                                1,
                                appearanceSettings.getNoteTextSize(),
                                DrawableLoader.load(activity, R.drawable.ic_format_size_white),
                                getString(R.string.settings_text_size) , -1
                                );
                        noteTextSizeSettingItem.showCheckBox = true;
                        showSettingItemDialog(noteTextSizeSettingItem, "settings_note_text_size");
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_note_font_size");
                        break;
                    case "settings_attachment_columns":
                        // Type 5: ATTACHMENT_COLUMNS
                        SeekBarConfig attachmentColumnsSettingItem = new SeekBarConfig(
                                5,
                                appearanceSettings.getAttachmentColumns(),
                                DrawableLoader.load(activity, R.drawable.ic_view_column_white),
                                getString(R.string.settings_attachment_columns) , -1
                        );
                        showSettingItemDialog(attachmentColumnsSettingItem, "settings_attachment_columns");
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_attachment_columns");
                        break;
                    case "settings_pincode_switch":
                        // The checkbox has already flipped when this runs, so an unchecked box
                        // means the user tried to turn the pincode off. The old state is put back,
                        // and the dialogs decide whether it really changes.
                        if (!lockPreference.isChecked()) {
                            lockPreference.setChecked(true);
                            showRemovePinDialog();
                        } else {
                            lockPreference.setChecked(false);
                            showNewPinDialog();
                        }
                        analyticsLogger.logSelectContent(TAG, "settings_menu_item", "SA_pincode_toggle");
                        break;
                    case "settings_default_note_color":
                        showDefaultNoteColorDialog();
                        break;
                    case "settings_text_color":
                        showTextColorDialog();
                        break;
                    case "settings_background_theme_color":
                        showBackgroundColorPicker();
                        break;
                }
                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs.
                return false;
            }
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5: ringtone picker, 6: drawer header image chosen from the gallery
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            AppLog.log(TAG, "Request code: " + "REQUEST_CODE_SELECT_RINGTONE");
            // A null picked URI is stored as null rather than skipped, so it replaces the previous
            // tone.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                settingsFragment.prefsEditor.editor.putString("settings_notification_tone", uri.toString()).apply();
            } else {
                settingsFragment.prefsEditor.editor.putString("settings_notification_tone", null).apply();
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            AppLog.log(TAG, "Request code: " + "REQUEST_TAKE_PHOTO");
            // The image is saved through ImageSaver. The result code is set only after a
            // successful save, so a failed save leaves the caller's result unchanged.
            final Uri imageUri = data.getData();
            if (imageUri != null) {
                AppLog.log(TAG, "Uri received: " + imageUri);
                ImageSaver imageSaver = new ImageSaver(this, settingsFragment.prefsEditor);
                imageSaver.saveImage(imageUri, new ImageSaver.Callback() {
                    @Override
                    public void onSuccess(Uri result) {
                        AppLog.log(TAG,
                                "Custom navigation drawer header image saved with uri: " + imageUri);
                        setResult(1013);
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppLog.log(TAG, "Could not save custom navigation drawer header image", error);
                    }
                });
            }
        }
    }

    @Override
    public final Integer getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public final void onResult(AppStateHolder state) {
        setTheme(((ThemeSelector) state.delegate).getThemeResId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace() swaps out any fragment restored into the container, so settingsFragment always
        // refers to the one on screen, which onColorSelected refreshes.
        settingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_preference_container, settingsFragment, "intent_fragment_settings")
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the screen, but the event is still passed to the base class.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        AppLog.debug(TAG, "onColorSelected()");
        switch (dialogId) {
            case 1:
                AppLog.log(TAG, "NOTE_COLOR_ID");
                settingsFragment.prefsEditor.editor.putInt("settings_default_note_color", color).apply();
                break;
            case 2:
                AppLog.log(TAG, "THEME_BACKGROUND_COLOR_ID");
                settingsFragment.prefsEditor.editor.putInt("settings_background_theme_color", color).apply();
                break;
            case 3:
                AppLog.log(TAG, "TEXT_COLOR_ID");
                settingsFragment.prefsEditor.editor.putInt("settings_text_color", color).apply();
                break;
            default:
                throw new IllegalStateException("Unknown color selected id: " + dialogId);
        }
        settingsFragment.updateSummaries();
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
