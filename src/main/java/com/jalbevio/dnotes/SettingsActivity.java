/*
 * Builds the app's settings screen. The activity hosts a preference fragment that ties each
 * preference key to a click or change handler, opens dialogs (seek bars, color pickers, PIN entry,
 * image choice, navigation items) and writes the chosen values into the shared PrefsEditor. The
 * activity's onCreate takes the preferences from the base class and commits the fragment. The
 * fragment's onCreate then reads the activity's appContainer, binds the preferences and fills
 * their summaries. Color pickers report back to the activity's onColorSelected, which stores the
 * color by dialog id and refreshes the fragment, while the ringtone picker and gallery come back
 * through onActivityResult by request code.
 */
package com.jalbevio.dnotes;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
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
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.afollestad.materialdialogs.DialogAction;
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
import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.ChangeLogDialog;
import unnamed.ColorUtils;
import unnamed.CompatUtils;
import unnamed.DispatchAction;
import unnamed.DrawableLoader;
import unnamed.EditorBaseActivity;
import unnamed.ImageLogger;
import unnamed.ImageOption;
import unnamed.ImageOptionDialog;
import unnamed.ImageSaver;
import unnamed.IntentUtils;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.PincodeAuthenticator;
import unnamed.PrefsEditor;
import unnamed.SeekBarDialog;
import unnamed.SettingItem;
import unnamed.SettingItemListener;
import unnamed.SettingsClickHandler;
import unnamed.StoragePermissionListener;
import unnamed.ThemeChangeListener;
import unnamed.ThemeSelector;
import unnamed.UriResolver;
import unnamed.UserConfigTableHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts SettingsFragment and receives its color picker results. The fragment reaches back into
 * this activity for the tracker, appContainer, requestPermission and startActivityForResult, so it
 * has to be attached to this class.
 */
public class SettingsActivity extends EditorBaseActivity implements ColorPickerDialogListener {

    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Created and committed in onCreate. onColorSelected calls refreshSummaries on it after every
     * stored color.
     */
    private SettingsFragment settingsFragment;
    /**
     * The app's preferences (the base class's navigationState), set in onCreate.
     */
    private PrefsEditor preferenceStore;

    /**
     * Preference screen inflated from settings_main_screen. Clicks are dispatched by key in
     * onPreferenceClick. Dialog and permission results come back through SettingsClickHandler,
     * SettingItemListener, ThemeChangeListener, StoragePermissionListener and DispatchAction, each
     * of which is handed this fragment.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceClickListener {

            /**
             * Preferences whose summaries refreshSummaries and updateDateFormatSummary rewrite.
             * bindPreferences looks them up by key, so they stay null until onCreate has run it.
             */
            private Preference widgetTextSizePreference;
            private Preference notePreviewLinesPreference;
            private Preference dateFormatPreference;
            private Preference attachmentColumnsPreference;
            private Preference widgetOpacityPreference;
            /**
             * On Android O and later its checked state is copied from the reminders' notification
             * channel by updateNotificationVibration.
             */
            private CheckBoxPreference vibrationSwitch;
            /**
             * Package-private. bindPreferences also points lockPreference at this same object.
             * updatePincodePreference and the PIN callbacks keep its checked state matched to
             * whether a PIN is stored.
             */
            CheckBoxPreference pincodeSwitch;
            /**
             * On the note and text color preferences bindPreferences turns persistence off. The
             * swatches refreshSummaries sets with saveValue, such as white for an unset note
             * color, are therefore not written back under their keys.
             */
            private ColorPreferenceCompat backgroundThemeColorPreference;
            private ColorPreferenceCompat defaultNoteColorPreference;
            private ColorPreferenceCompat textColorPreference;
            /**
             * The hosting activity, cast from getActivity() in onCreate. The cast throws if the
             * fragment is attached to any other activity.
             */
            SettingsActivity activity;
            /**
             * The same objects as prefsEditor and appearanceSettings. onCreate assigns each pair
             * in a single statement.
             */
            private PrefsEditor preferenceStore;
            private AppSettings settingsRepository;
            /**
             * The names SettingsClickHandler and UnlockNotesTask use: the same preferences, settings
             * and PIN switch as preferenceStore, settingsRepository and pincodeSwitch.
             */
            public PrefsEditor prefsEditor;
            /**
             * Read from the activity's appContainer in onCreate. analyticsLogger, prefsEditor and
             * appearanceSettings all come from it.
             */
            public AppComponent appComponent;
            public AppSettings appearanceSettings;
            public AnalyticsLogger analyticsLogger;
            public CheckBoxPreference lockPreference;

            /**
             * Opens a SeekBarDialog on the item's config. The listener gets this fragment and the
             * preference key, the same kind of key onProgressUpdate takes as whichProgress.
             */
            private void showSettingItemDialog(SettingItem settingItem, String which) {
                new SeekBarDialog(activity, settingItem.config,
                        new SettingItemListener(this, which))
                        .show();
            }

            /**
             * Passes an empty string as the current PIN, because this runs only when the switch
             * showed no PIN. Kind 0 of SettingsClickHandler receives the outcome, and
             * onNewPinEntered is where a non-empty PIN is stored.
             */
            private void showNewPinDialog() {
                // Mode 2: NEW_PIN
                new PincodeAuthenticator(activity, 2, "",
                        new SettingsClickHandler(this, (byte) 0))
                        .startBiometricAuthentication(activity);
            }

            /**
             * Shows a multi-choice list of four drawer entries with the stored indexes
             * preselected. The order of the adds fixes each entry's index (0 favorite, 1
             * attachment, 2 reminder, 3 locked), and onNavigationItemsSelected stores those
             * indexes. Reordering the adds would change what already stored indexes mean.
             */
            private void showNavigationItemsDialog() {
        List<CharSequence> navigationItems = new ArrayList<>();
        navigationItems.add(activity.getString(R.string.nav_favorite));
        navigationItems.add(activity.getString(R.string.nav_attachment));
        navigationItems.add(activity.getString(R.string.nav_reminder));
        navigationItems.add(activity.getString(R.string.nav_locked));

        List<Integer> selectedList = settingsRepository.getNavigationDrawerItems();
        // The builder wants an Integer array, so the list is copied one element at a time. An
        // empty stored list preselects nothing.
        Integer[] indexes = new Integer[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            indexes[i] = selectedList.get(i);
        }
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
        dialogBuilder.title(R.string.settings_navigation);
        dialogBuilder.items(navigationItems);
        // onNavigationItemsSelected receives the chosen indexes and their labels.
        dialogBuilder.itemsCallbackMultiChoice(indexes, this::onNavigationItemsSelected);
        dialogBuilder.positiveText(R.string.md_done);
        dialogBuilder.negativeText(R.string.md_cancel);
        dialogBuilder.show();
    }

    /**
     * Falls back to the default channel id when no channel comes back for the current id, then
     * opens the system settings of the reminders' channel (tone, vibration). Called only on
     * Android O and later.
     */
    private void setupNotificationChannel() {
        NotificationHelper notificationHelper = new NotificationHelper(activity);
        if (notificationHelper.getOrCreateChannel(notificationHelper.getChannelId()) == null) {
            notificationHelper.getOrCreateChannel(notificationHelper.getDefaultChannelId());
        }
        AppUtils.refreshNotifications(activity);
        // Android's channel settings page needs both the package name and the channel id extras to
        // open a single channel.
        activity.startActivity(new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, notificationHelper.getChannelId()));
    }

            /**
             * Reacts to one start action only: action_select_navigation_drawer_image opens the
             * image options at once. A null intent or empty action returns early. The action is
             * cleared before the dialog opens, so the same intent object is not acted on twice.
             * That covers a later onCreate after recreation and the intent that restartActivity
             * relaunches.
             */
            private void handleIncomingIntent() {
                Intent intent = activity.getIntent();

                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                AppLog.log(TAG, "Intent action: " + intent.getAction());
                if (IntentUtils.hasAction(intent, "action_select_navigation_drawer_image")) {
                    intent.setAction(null);
                    showImageOptions();
                }
            }

            /**
             * Captures the theme color stored at the moment the screen is built and gives it to
             * ThemeChangeListener. onThemeChanged compares the new color against such a lastTheme
             * value, so picking the color the screen opened with causes no restart.
             */
            private void setupThemePreference() {
                int lastTheme = settingsRepository.getThemeColor();
                backgroundThemeColorPreference.setOnPreferenceChangeListener(new ThemeChangeListener(this, lastTheme));
               }

            /**
             * Sets the switch from whether UserConfigTableHelper holds a PIN, not from the
             * switch's own saved state. At startup the checkbox therefore matches the stored PIN.
             */
            private void updatePincodePreference() {
        String pinCode = UserConfigTableHelper.getPincode(activity);
        if (TextUtils.isEmpty(pinCode)) {
            AppLog.log(TAG, "Pincode is not set");
            pincodeSwitch.setChecked(false);
            pincodeSwitch.setSummary(activity.getString(R.string.settings_pincode_unset));
        } else {
            AppLog.log(TAG, "Pincode is set");
            pincodeSwitch.setChecked(true);
            pincodeSwitch.setSummary(activity.getString(R.string.settings_pincode_set));
        }
    }

            /**
             * Looks up each preference by key and wires its listener. Every key must exist in
             * settings_main_screen: findPreference returns null for a missing key, and the very
             * next call on it would throw. onCreate must run this before updatePincodePreference
             * and refreshSummaries, which use the fields set here.
             */
            private void bindPreferences() {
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
        // A change listener, not a click listener, so the handler sees the new value before the
        // preference stores it.
        dateFormatPreference.setOnPreferenceChangeListener(new SettingsClickHandler(this, (byte) 2));
        // Changing the metered-connection choice re-enqueues auto-sync with the new constraint.
        findPreference("settings_auto_sync_metered_connection").setOnPreferenceClickListener(new SettingsClickHandler(this, (byte) 3));
        findPreference("settings_navigation_drawer_show").setOnPreferenceClickListener(this);
        findPreference("settings_dark_widget_notes").setOnPreferenceClickListener(this);
        findPreference("settings_contrasting_text_color").setOnPreferenceClickListener(this);

        // The casts require these keys to be a checkbox preference and color preferences in the
        // XML.
        pincodeSwitch = (CheckBoxPreference) findPreference("settings_pincode_switch");
        pincodeSwitch.setOnPreferenceClickListener(this);
        lockPreference = pincodeSwitch;
        vibrationSwitch = (CheckBoxPreference) findPreference("settings_notification_vibration");
        vibrationSwitch.setOnPreferenceClickListener(this);
        backgroundThemeColorPreference = (ColorPreferenceCompat) findPreference("settings_background_theme_color");
        backgroundThemeColorPreference.setOnPreferenceClickListener(this);
        defaultNoteColorPreference = (ColorPreferenceCompat) findPreference("settings_default_note_color");
        // With persistence off, the white placeholder that refreshSummaries shows for an unset
        // default color does not overwrite the stored -1.
        defaultNoteColorPreference.setPersistent(false);
        defaultNoteColorPreference.setOnPreferenceClickListener(this);
        textColorPreference = (ColorPreferenceCompat) findPreference("settings_text_color");
        // Persistence is off here as well, so refreshSummaries only changes the swatch and not the
        // stored text color.
        textColorPreference.setPersistent(false);
        textColorPreference.setOnPreferenceClickListener(this);
            }

            /**
             * Starts the seek bar at the current count from getMaxNoteLines, with the subject icon
             * and the preview-lines title. The key passed on is the one bound to
             * notePreviewLinesPreference.
             */
            private void showPreviewLinesDialog() {
                SettingItem settingItem = new SettingItem(SettingItem.Type.NOTE_PREVIEW_LINES,
                        settingsRepository.getMaxNoteLines(),
                        DrawableLoader.load(activity, R.drawable.ic_subject_white),
                        getString(R.string.settings_note_preview_lines), -1);

                showSettingItemDialog(settingItem, "settings_note_number_preview_lines");
                    }

            /**
             * Hands the stored PIN to PincodeAuthenticator so the entry can be checked against it.
             * Kind 1 receives the outcome.
             */
            private void showRemovePinDialog() {
                // Mode 3: REMOVE_PIN. The right pin removes it and unlocks every note.
                new PincodeAuthenticator(activity, 3,
                        UserConfigTableHelper.getPincode(activity),
                        new SettingsClickHandler(this, (byte) 1))
                        .startBiometricAuthentication(activity);
            }

            /**
             * Rebuilds the back stack as the main screen followed by this settings screen, so both
             * come back with the new theme. TaskStackBuilder starts the first intent in a cleared
             * task, which replaces the old instances. Back from settings then lands on a fresh
             * main screen.
             */
            private void restartActivity() {
                TaskStackBuilder.create(getActivity())
                        .addNextIntent(ArrayUtils.mainActivityIntent(getActivity()))
                        .addNextIntent(getActivity().getIntent())
                        .startActivities();
            }

            /**
             * Shows an explanation before the color picker. Kind 8 handles Set. When a default
             * color is stored, the content changes to the set-or-remove message and a Remove
             * button is added, handled by kind 7.
             */
            private void showDefaultNoteColorDialog() {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                dialogBuilder.title(R.string.settings_note_color);
                dialogBuilder.content(R.string.settings_note_color_summary);
                dialogBuilder.positiveText(R.string.md_set);
                dialogBuilder.onPositive(new SettingsClickHandler(this, (byte) 8)::onEvent);
                dialogBuilder.negativeText(R.string.md_cancel);
                // -1 is the stored value meaning no default note color, the same test
                // refreshSummaries and onDefaultNoteColorSet make.
                if (settingsRepository.getNoteColor() != -1) {
                    dialogBuilder.content(R.string.md_set_or_remove_default_note_color);
                    dialogBuilder.neutralText(R.string.md_remove);
                    dialogBuilder.onNeutral(new SettingsClickHandler(this, (byte) 7)::onEvent);
                }
                dialogBuilder.build().show();
            }

            /**
             * Same pattern for the text color, plus a checkbox prefilled from
             * isChangeTitleTextColorEnabled. The null listener means nothing reacts to the
             * checkbox while it is toggled. onTextColorSet reads its state through
             * isPromptCheckBoxChecked.
             */
            private void showTextColorDialog() {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                dialogBuilder.title(R.string.settings_text_color);
                dialogBuilder.content(R.string.settings_text_color_summary);
                dialogBuilder.positiveText(R.string.md_set);
                dialogBuilder.checkBoxPrompt(getString(R.string.md_change_text_color_of_note_title_as_well),
                        settingsRepository.isChangeTitleTextColorEnabled(), null);
                dialogBuilder.onPositive(new SettingsClickHandler(this, (byte) 5)::onEvent);
                dialogBuilder.negativeText(R.string.md_cancel);
                // Remove appears only when a text color is stored. Unlike the note color dialog,
                // the content text stays the same.
                if (settingsRepository.getTextColor() != -1) {
                    dialogBuilder.neutralText(R.string.md_remove);
                    dialogBuilder.onNeutral(new SettingsClickHandler(this, (byte) 6)::onEvent);
                }
                dialogBuilder.build().show();
            }

            /**
             * Limits the picker to the presets in background_theme_colors: custom colors, the
             * alpha slider and shades are all off. The pick starts at the stored theme color and
             * reaches onColorSelected with id 2.
             */
            private void showBackgroundColorPicker() {
                ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setPresets(activity.getResources().getIntArray(R.array.background_theme_colors));
                builder.setAllowCustom(false);
                builder.setShowAlphaSlider(false);
                builder.setColor(settingsRepository.getThemeColor());
                builder.setShowColorShades(false);
                // dialog id 2: background theme color
                builder.setDialogId(2);
                builder.setDialogTitle(R.string.settings_background_color);
                builder.setSelectedButtonText(R.string.md_set);
                builder.show(activity);
            }

            /**
             * Uses as the summary the current time formatted with the pattern at the stored index
             * of pref_date_format. The index must lie within that array or the lookup throws.
             */
            public void updateDateFormatSummary() {
        int index = settingsRepository.getDateFormatIndex();
        String format = activity.getResources().getStringArray(R.array.pref_date_format)[index];
        dateFormatPreference.setSummary(new SimpleDateFormat(format, Locale.getDefault()).format(System.currentTimeMillis()));
    }

            /**
             * Collects the drawer image choices and shows them in ImageOptionDialog with kind 4.
             * The gallery entry carries Uri.EMPTY and the gallery title, which onImageSelect
             * checks. The two bundled backgrounds are always offered. The saved custom image is
             * added only if ImageSaver's success callback runs.
             */
            void showImageOptions() {
        List<ImageOption> options = new ArrayList<>();
        options.add(new ImageOption(getString(R.string.md_gallery), DrawableLoader.load(activity,
                R.drawable.ic_insert_photo_white), Uri.EMPTY));

        // The callback captures options. onError only logs, so the list then has no custom entry.
        new ImageSaver(activity, preferenceStore).getSavedImage(new ImageSaver.Callback() {
            @Override
            public void onSuccess(Uri imageUri) {
                options.add(new ImageOption(imageUri));
            }

            @Override
            public void onError(Throwable error) {
                AppLog.logError(TAG, "Could not get uri of custom navigation drawer header image", error);
            }
        });
        // Bundled drawables are offered as resource uris, so they can be stored the same way as a
        // picked image's uri.
        options.add(new ImageOption(new UriResolver(activity).getResourceUri(R.drawable.bg_pencils_camera)));
        options.add(new ImageOption(new UriResolver(activity).getResourceUri(R.drawable.bg_sun_mountain)));
        new ImageOptionDialog(activity, options, new SettingsClickHandler(this, (byte) 4)).show();
    }

            /**
             * Opens the color picker with id 1, so onColorSelected stores the result under
             * settings_default_note_color. If no color is stored (-1), the picker keeps its own
             * starting color.
             */
            public void onDefaultNoteColorSet(MaterialDialog dialog, DialogAction which) {
        int defaultNoteColor = settingsRepository.getNoteColor();
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setDialogTitle(R.string.settings_note_color);
        builder.setSelectedButtonText(R.string.md_set);
        builder.setCustomButtonText(R.string.md_custom);
        builder.setPresetsButtonText(R.string.md_presets);
        // dialog id 1: default note color
        builder.setDialogId(1);

        if (defaultNoteColor != -1) {
            builder.setColor(defaultNoteColor);
        }
        builder.show(activity);
        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_note_color");
    }

            /**
             * Recognizes the gallery entry by its title. It starts a chooser for any image type
             * with request code 6, which onActivityResult handles. Any other option stores its uri
             * as the drawer image and sets result 1013, but only when that uri differs from the
             * stored one or nothing is stored. For example, with uri X stored, choosing X again
             * stores nothing and sets no result.
             */
            public void onImageSelect(ImageOption imageOption) {
        AppLog.debug(TAG, "onImageSelect()");
        ImageLogger.logImageOption(imageOption, TAG);
        if (imageOption.getTitle().equals(getString(R.string.md_gallery))) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent,
                    getString(R.string.settings_drawer_image_summary)), 6);
        } else {
            String previousUri = settingsRepository.getHeaderImage();
            AppLog.log(TAG, "Previous image drawer uri: " + previousUri);
            if (TextUtils.isEmpty(previousUri) || (!TextUtils.isEmpty(previousUri)
                    && !previousUri.equals(imageOption.getUri().toString()))) {
                preferenceStore.put("settings_drawer_image_uri", imageOption.getUri().toString());
                getActivity().setResult(1013);
            }
        }
    }

            /**
             * Empty input changes nothing, so the switch stays unchecked as onPreferenceClick left
             * it. A non-empty PIN passes through Logger2.encode before it is stored, and the
             * switch and summary are then set to the stored state.
             */
            public void onNewPinEntered(String newPin) {
                if (!TextUtils.isEmpty(newPin)) {
                    UserConfigTableHelper.setPincode(activity, Logger2.encode(newPin));
                    pincodeSwitch.setChecked(true);
                    pincodeSwitch.setSummary(activity.getString(R.string.settings_pincode_set));
                    Toast.makeText(activity, activity.getString(R.string.md_new_pincode_saved),
                            Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Stores the seek bar value under the key the dialog was opened with, then refreshes
             * every summary. Only the two widget keys also trigger a widget update. For example,
             * settings_widget_text_size with 14 stores 14 and updates the widgets, while
             * settings_note_text_size with 14 only stores it.
             */
            public void onProgressUpdate(String whichProgress, int progress) {
        AppLog.debug(TAG, "onProgressUpdate()");
        AppLog.log(TAG, "Progress value received: " + progress);
        preferenceStore.put(whichProgress, progress);
        refreshSummaries();
        if (whichProgress.equals("settings_widget_background_opacity_1")
                || whichProgress.equals("settings_widget_text_size")) {
            ArrayUtils.sendWidgetUpdate(activity);
        }
    }

            /**
             * Restarts the screens only when the new color is one of the three theme colors and
             * differs from lastTheme. For example, picking DARK_COLOR with lastTheme LIGHT_COLOR
             * restarts, and picking LIGHT_COLOR again does not. Any other color is accepted
             * without a restart. Exceptions, including a failed Integer cast, are only logged.
             * Returning true lets the preference keep the new value.
             */
            public boolean onThemeChanged(int lastTheme, Preference preference, Object newValue) {
        AppLog.debug(TAG, "onPreferenceChange()");
        try {
            int storePreferenceData = settingsRepository.getThemeColor();

            int backgroundColor = (Integer) newValue;
            AppLog.log(TAG, "Color selected: " + backgroundColor);
            AppLog.log(TAG, "Color stored preference color: " + storePreferenceData);
            AppLog.log(TAG, "Color last stored: " + lastTheme);
            if (backgroundColor == ColorUtils.LIGHT_COLOR && backgroundColor != lastTheme) {
                AppLog.log(TAG, "Light Theme");
                activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_light_theme_toggle");
                restartActivity();
            } else if (backgroundColor == ColorUtils.DARK_COLOR && backgroundColor != lastTheme) {
                AppLog.log(TAG, "Dark Theme");
                activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_dark_theme_toggle");
                restartActivity();
            } else if (backgroundColor == ColorUtils.AMOLED_COLOR && backgroundColor != lastTheme) {
                AppLog.log(TAG, "Amoled Theme");
                activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_amoled_theme_toggle");
                restartActivity();
            }
        } catch (Exception e) {
            AppLog.log(TAG, "Exception restarting settings activity", e);
        }
        return true;
            }

            /**
             * Stores the new value as a string under the date format key, then redraws the summary
             * from it. Returning true lets the preference save its own value as well.
             */
            public boolean onDateFormatChanged(Preference preference, Object newValue) {
        preferenceStore.put("settings_date_display_format", String.valueOf(newValue));
        updateDateFormatSummary();
        return true;
    }

            /**
             * A denied permission does nothing. A granted one opens the image options and tracks
             * the event.
             */
            public void onStoragePermissionResult(boolean granted) {
        if (granted) {
            showImageOptions();
            activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_drawer_image_to_show");
        }
    }

            /**
             * Puts a comma after each chosen index. Picking entries 0 and 2 stores "0,2,", and
             * picking none stores an empty string. Also sets result 1008 on the activity.
             */
            public boolean onNavigationItemsSelected(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        StringBuilder builder = new StringBuilder();
        for (Integer i : which) {
            builder.append(i).append(",");
        }

        AppLog.log(TAG, "Post-selected item indexes: " + builder);
        preferenceStore.put("settings_navigation_drawer_show", builder.toString());
        getActivity().setResult(1008);
        return false;
    }

            /**
             * From Android O the notification channel holds the vibration setting, so the stored
             * value and the switch are copied from the channel. Before O, and when no channel
             * comes back, both keep their current state.
             */
            void updateNotificationVibration() {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationHelper notificationHelper = new NotificationHelper(activity);
                    NotificationChannel channel = notificationHelper.getOrCreateChannel(notificationHelper.getChannelId());
                    if (channel != null) {
                        preferenceStore.put("settings_notification_vibration", channel.shouldVibrate());
                        vibrationSwitch.setChecked(channel.shouldVibrate());
                        }
                    }
                }

            /**
             * Removes the stored default color. refreshSummaries then shows white whenever
             * getNoteColor reports -1.
             */
            public void onDefaultNoteColorRemove(MaterialDialog dialog, DialogAction which) {
        preferenceStore.remove("settings_default_note_color");
        refreshSummaries();
    }

            /**
             * The name SettingsClickHandler and the activity use for refreshSummaries.
             */
            public void updateSummaries() {
                refreshSummaries();
            }

            /**
             * Re-reads every shown value from settingsRepository. Each change path calls this so
             * that summaries and swatches follow the stored values. Color swatches are set with
             * saveValue, and the default note color shows white when its stored value is -1.
             */
            void refreshSummaries() {
        notePreviewLinesPreference.setSummary(String.valueOf(settingsRepository.getMaxNoteLines()));
        widgetTextSizePreference.setSummary(settingsRepository.getFontSize() + " sp");
        widgetOpacityPreference.setSummary(settingsRepository.getOpacity() + "%");
        backgroundThemeColorPreference.saveValue(settingsRepository.getThemeColor());
        int defaultNoteColor = settingsRepository.getNoteColor();
        if (defaultNoteColor == -1) {
            defaultNoteColorPreference.saveValue(Color.WHITE);
        } else {
            defaultNoteColorPreference.saveValue(defaultNoteColor);
        }
        int noteTitleTextColor = settingsRepository.getTextColor();
        // The text color is passed on as stored, -1 included.
        textColorPreference.saveValue(noteTitleTextColor);
        attachmentColumnsPreference.setSummary(String.valueOf(settingsRepository.getAttachmentColumns()));
        updateDateFormatSummary();
    }

            /**
             * Saves the title checkbox state first, then opens the picker with id 3, starting from
             * the stored text color if there is one. The color itself is written later by
             * onColorSelected, so cancelling the picker keeps the checkbox choice but stores no
             * color.
             */
            public void onTextColorSet(MaterialDialog dialog, DialogAction which) {
                if (dialog.isPromptCheckBoxChecked()) {
                    preferenceStore.put("settings_change_title_text_color", true);
                } else {
                    preferenceStore.put("settings_change_title_text_color", false);
                }
                int noteTitleTextColor = settingsRepository.getTextColor();
                // dialog id 3: text color
                if (noteTitleTextColor != -1) {
                    ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                    builder.setDialogTitle(R.string.settings_text_color);
                    builder.setSelectedButtonText(R.string.md_set);
                    builder.setCustomButtonText(R.string.md_custom);
                    builder.setPresetsButtonText(R.string.md_presets);
                    builder.setDialogId(3);
                    builder.setColor(noteTitleTextColor);
                    builder.show(activity);
                } else {
                    ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                    builder.setDialogTitle(R.string.settings_text_color);
                    builder.setSelectedButtonText(R.string.md_set);
                    builder.setCustomButtonText(R.string.md_custom);
                    builder.setPresetsButtonText(R.string.md_presets);
                    builder.setDialogId(3);
                    builder.show(activity);
                }
                activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_text_color");
            }

            /**
             * Removes both the color and its title flag, then refreshes the summaries.
             */
            public void onTextColorRemove(MaterialDialog dialog, DialogAction which) {
        preferenceStore.remove("settings_text_color");
        preferenceStore.remove("settings_change_title_text_color");
        refreshSummaries();
    }

            /**
             * Only inflates the XML. Listeners and summaries are set in onCreate once the stores
             * are available.
             */
            @Override
            public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                addPreferencesFromResource(R.xml.settings_main_screen);
            }

            /**
             * Order matters here. The stores have to be read from appComponent before anything
             * uses them. bindPreferences has to run before updatePincodePreference,
             * refreshSummaries and setupThemePreference, which use the bound fields.
             * handleIncomingIntent comes last so any dialog it opens finds the screen fully set
             * up.
             */
            @Override
            public void onCreate(Bundle savedInstanceState) {
                // super.onCreate inflates settings_main_screen through onCreatePreferences.
                super.onCreate(savedInstanceState);
                activity = (SettingsActivity) getActivity();
                appComponent = activity.appContainer;
                analyticsLogger = appComponent.analyticsLogger();
                preferenceStore = prefsEditor = appComponent.prefsEditor();
                settingsRepository = appearanceSettings = appComponent.appSettings();
                bindPreferences();
                updatePincodePreference();
                refreshSummaries();
                setupThemePreference();
                updateNotificationVibration();
                handleIncomingIntent();
            }

            /**
             * Dispatches by key, and keys not listed do nothing here. For checkbox preferences the
             * click has already toggled the checked state before this runs. Returning false lets
             * the default click handling continue.
             */
            @Override
            public boolean onPreferenceClick(Preference preference) {
                switch (preference.getKey()) {
                    case "settings_open_source_licenses":
                        // A failure while building or showing the licenses dialog is logged, not
                        // thrown.
                        try {
                            LicensesDialog.Builder builder = new LicensesDialog.Builder(getActivity());
                            builder.setNotices(R.raw.notices);
                            builder.setTitle(R.string.licenses);
                            builder.build().show();
                            activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_open_source_licenses");
                        } catch (Exception e) {
                            AppLog.log(TAG, "Could show open source libraries dialog", e);
                        }
                        break;
                    case "settings_change_log":
                        new ChangeLogDialog(getActivity(), settingsRepository).show();
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_change_log");
                        break;
                    case "settings_swipe_action":
                        // Only sets result 1009 and tracks the event. The swipe action itself is
                        // not changed here.
                        getActivity().setResult(1009);
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_swipe_action");
                        break;
                    case "settings_notification_tone":
                        // From Android O the tone lives in the notification channel, so its system
                        // page opens. Before O the ringtone picker opens at the stored tone and
                        // returns through onActivityResult with request code 5.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setupNotificationChannel();
                        } else {
                            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                                    .putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, settingsRepository.getNotificationTone());
                            activity.startActivityForResult(intent, 5);
                        }
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_notification_tone");
                        break;
                    case "settings_notification_vibration":
                        // Before Android O nothing else happens, and the checkbox's own toggle
                        // stands as the setting.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setupNotificationChannel();
                        }
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_notification_vibration");
                        break;
                    case "settings_quick_actions_notification":
                        // The switch already holds the new state here. Once the notification
                        // permission is granted, DispatchAction kind 5 shows the quick actions
                        // notification when it is on and cancels it (id 9999) when it is off.
                        CompatUtils.requestNotificationPermission(this, new DispatchAction(this, preference, (byte) 5));
                        break;
                    // Only the opacity item sets a step of 5.
                    case "settings_widget_background_opacity_1":
                        SettingItem widgetBackgroundOpacitySettingItem = new SettingItem(
                                SettingItem.Type.WIDGET_BACKGROUND_OPACITY,
                                settingsRepository.getOpacity(),
                                DrawableLoader.load(activity, R.drawable.ic_opacity_white),
                                getString(R.string.settings_widget_background_opacity), -1
                        );
                        widgetBackgroundOpacitySettingItem.setStep(5);
                        showSettingItemDialog(widgetBackgroundOpacitySettingItem, "settings_widget_background_opacity_1");
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_widget_opacity");
                        break;
                    case "settings_widget_text_size":
                        SettingItem widgetTextSizeSettingItem = new SettingItem(
                                SettingItem.Type.WIDGET_TEXT_SIZE,
                                settingsRepository.getFontSize(),
                                DrawableLoader.load(activity, R.drawable.ic_format_size_white),
                                getString(R.string.settings_text_size) , -1
                        );
                        showSettingItemDialog(widgetTextSizeSettingItem, "settings_widget_text_size");
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_widget_font_size");
                        break;
                    case "settings_dark_widget_notes":
                        ArrayUtils.sendWidgetUpdate(activity);
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_dark_widget_notes");
                        break;
                    // Asks for storage write permission first. StoragePermissionListener is handed
                    // this fragment, whose onStoragePermissionResult opens the image options when
                    // the permission is granted.
                    case "settings_drawer_image_uri":
                        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new StoragePermissionListener(this));
                        break;
                    case "settings_navigation_drawer_show":
                        showNavigationItemsDialog();
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_show_drawer_items");
                        break;
                    case "settings_contrasting_text_color":
                        ArrayUtils.sendWidgetUpdate(activity);
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_contrast_text_color");
                        break;
                    case "settings_note_number_preview_lines":
                        showPreviewLinesDialog();
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_number_preview_lines");
                        break;
                    case "settings_note_text_size":
                        SettingItem noteTextSizeSettingItem = new SettingItem(
                                SettingItem.Type.NOTE_TEXT_SIZE,
                                settingsRepository.getNoteTextSize(),
                                DrawableLoader.load(activity, R.drawable.ic_format_size_white),
                                getString(R.string.settings_text_size) , -1
                                );
                        // Only the note text size uses the slider form.
                        noteTextSizeSettingItem.setSlider(true);
                        showSettingItemDialog(noteTextSizeSettingItem, "settings_note_text_size");
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_note_font_size");
                        break;
                    case "settings_attachment_columns":
                        SettingItem attachmentColumnsSettingItem = new SettingItem(
                                SettingItem.Type.ATTACHMENT_COLUMNS,
                                settingsRepository.getAttachmentColumns(),
                                DrawableLoader.load(activity, R.drawable.ic_view_column_white),
                                getString(R.string.settings_attachment_columns) , -1
                        );
                        showSettingItemDialog(attachmentColumnsSettingItem, "settings_attachment_columns");
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_attachment_columns");
                        break;
                    // The click has already toggled the switch, so it is set back to its old state
                    // until PIN entry succeeds. Now unchecked means a PIN existed and must be
                    // removed; now checked means none existed and a new one is set. For example,
                    // with a PIN stored, a tap leaves the switch checked and shows the remove
                    // dialog.
                    case "settings_pincode_switch":
                        if (!pincodeSwitch.isChecked()) {
                            pincodeSwitch.setChecked(true);
                            showRemovePinDialog();
                        } else {
                            pincodeSwitch.setChecked(false);
                            showNewPinDialog();
                        }
                        activity.getTracker().trackEvent(TAG, "settings_menu_item", "SA_pincode_toggle");
                        break;
                    // The three color keys open their own dialogs, and the picked colors reach
                    // onColorSelected by dialog id.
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
                return false;
            }
        }

    /**
     * Cancelled results are ignored for both codes. For code 5 a null picked uri, which the
     * ringtone picker returns for silent, stores null as the tone. For code 6 a null data uri is
     * skipped; otherwise ImageSaver saves the image and result 1013 is set on success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5: ringtone picker, 6: drawer header image chosen from the gallery
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            AppLog.log(TAG, "Request code: " + "REQUEST_CODE_SELECT_RINGTONE");
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                preferenceStore.put("settings_notification_tone", uri.toString());
            } else {
                preferenceStore.put("settings_notification_tone", null);
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            AppLog.log(TAG, "Request code: " + "REQUEST_TAKE_PHOTO");
            final Uri imageUri = data.getData();
            if (imageUri != null) {
                AppLog.log(TAG, "Uri received: " + imageUri);
                // Built with the activity and the same preferences the fragment uses in
                // showImageOptions.
                ImageSaver imageSaver = new ImageSaver(this, preferenceStore);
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

    /**
     * The screen's analytics (the base class's analyticsLogger).
     */
    public final AnalyticsLogger getTracker() {
        return analyticsLogger;
    }

    /**
     * The layout must contain layout_preference_container, where onCreate puts the fragment.
     */
    @Override
    public final Integer getLayoutResId() {
        return R.layout.activity_settings;
    }

    /**
     * Applies the theme resource from the ThemeSelector in the state's delegate. The cast requires
     * the delegate to be of that type.
     */
    @Override
    public final void onResult(AppStateHolder state) {
        setTheme(((ThemeSelector) state.delegate).getThemeResId());
    }

    /**
     * super.onCreate has to run first, since navigationState comes from the base class. replace
     * puts a fresh fragment, tagged intent_fragment_settings, into the container each time
     * onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceStore = navigationState;

        settingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_preference_container, settingsFragment, "intent_fragment_settings")
                .commit();

    }

    /**
     * The home arrow finishes the screen, and the superclass still gets every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Dialog ids come from onDefaultNoteColorSet (1), showBackgroundColorPicker (2) and
     * onTextColorSet (3). Any other id throws. After the color is stored, the fragment refreshes
     * all its summaries.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        AppLog.debug(TAG, "onColorSelected()");
        switch (dialogId) {
            case 1:
                AppLog.log(TAG, "NOTE_COLOR_ID");
                preferenceStore.put("settings_default_note_color", color);
                break;
            case 2:
                AppLog.log(TAG, "THEME_BACKGROUND_COLOR_ID");
                preferenceStore.put("settings_background_theme_color", color);
                break;
            case 3:
                AppLog.log(TAG, "TEXT_COLOR_ID");
                preferenceStore.put("settings_text_color", color);
                break;
            default:
                throw new IllegalStateException("Unknown color selected id: " + dialogId);
        }
        settingsFragment.refreshSummaries();
    }

    /**
     * Nothing to do on dismiss; chosen colors arrive only through onColorSelected.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
