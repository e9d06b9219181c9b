/*
 * Carries the settings screen's preference, PIN and dialog-button handlers, each acting on the
 * SettingsFragment it was built with. A handler is created with a type byte, and only onTextInput
 * and onEvent branch on it. Changes are written through the fragment's PrefsEditor with apply,
 * then the fragment's summaries are refreshed. Colour buttons open a colour-picker dialog instead
 * of saving directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.SettingsActivity;
import com.jalbevio.dnotes.UnlockNotesTask;

import np.NPFog;

/**
 * The settings screen's handlers. Dialog buttons (onEvent) by type: 5 text colour set, 6 text colour
 * removed, 8 default note colour set, any other the default note colour removed (7). PIN results
 * (onTextInput): type 0 a new pin, any other (1) the pin removed, which unlocks every note. The date
 * format change, the auto-sync metered-connection click and the drawer image choice do not depend
 * on the type.
 */
public final class SettingsClickHandler implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, PincodeListener
{
    /**
     * Selects the branch in onTextInput and onEvent; other handlers ignore it.
     */
    public final byte type;
    public final SettingsActivity.SettingsFragment fragment;
    
    public SettingsClickHandler(final SettingsActivity.SettingsFragment fragment, final byte type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        // Returns true so the preference also keeps the new value.
        onDateFormatSelected(o);
        return true;
    }

    public void onDateFormatSelected(final Object o) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the summary can be refreshed on the next line. A null value is stored as the string
        // "null".
        fragment.prefsEditor.editor.putString("settings_date_display_format", String.valueOf(o)).apply();
        fragment.updateDateFormatSummary();
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        onSyncPreferenceClick(preference);
        // Returns false, so the click is not reported as handled and the preference's own click
        // handling still runs.
        return false;
    }

    /**
     * Only while auto-sync is on: the work is enqueued again with the new network constraint.
     */
    public void onSyncPreferenceClick(final Preference preference) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        final AppComponent appComponent = fragment.appComponent;
        // A zero auto-sync value is taken as auto-sync off, and nothing is rescheduled.
        if (UserConfigTableHelper.getAutoSyncDate(fragment.requireContext()) != 0L) {
            final WorkManager scheduler = WorkManager.getInstance(fragment.requireContext());
            scheduler.getClass();
            // Both the one-time and the periodic tagged work are cancelled before re-enqueueing,
            // so no job keeps the old network constraint.
            scheduler.cancelAllWorkByTag("AutoSyncWorker-OneTime");
            scheduler.cancelAllWorkByTag("AutoSyncWorker-Periodic");
            AppUtils.enqueueAutoSync(WorkManager.getInstance(fragment.requireContext()), fragment.appearanceSettings);
        }
    }
    
    public void onDrawerImagePicked(final DrawerImageChoice choice) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        AppLog.debug();
        AppLog.debug();
        choice.toString();
        final Uri uri = choice.uri;
        AppLog.debug();
        // Matches the choice by its displayed title against the gallery string.
        if (choice.title.equals(fragment.getString(R.string.md_gallery))) {
            // Opens a system chooser for any image with request code 6. The picked image comes
            // back through the activity's result callback, so nothing is saved here.
            fragment.requireActivity().startActivityForResult(Intent.createChooser(new Intent("android.intent.action.GET_CONTENT").setType("image/*"), fragment.getString(R.string.settings_drawer_image_summary)), 6);
            return;
        }
        final String previousUri = fragment.appearanceSettings.getHeaderImage();
        "Previous image drawer uri: ".concat(previousUri);
        AppLog.debug();
        // Saves only when no image was stored or the stored URI differs. Choosing the same image
        // again leaves the preferences and the activity result untouched.
        if (TextUtils.isEmpty(previousUri) || (!TextUtils.isEmpty(previousUri) && !previousUri.equals(uri.toString()))) {
            fragment.prefsEditor.editor.putString("settings_drawer_image_uri", uri.toString()).apply();
            if (fragment.getActivity() != null) {
                // Result code 1013 is set only when the drawer image actually changed, and only
                // while the fragment is attached to an activity.
                fragment.getActivity().setResult(1013);
            }
        }
    }
    
    @Override
    public void onPincodeResult(final String s) {
        onTextInput(s);
    }

    public void onTextInput(final String s) {
        final byte type = this.type;
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                // TextUtils.isEmpty is true for null as well as "", so an empty entry changes
                // nothing.
                if (!TextUtils.isEmpty(s)) {
                    // The pin is stored only after Logger2.encode. The lock switch is then set on
                    // and its summary updated.
                    UserConfigTableHelper.setPincode(fragment.requireContext(), Logger2.encode(s));
                    fragment.lockPreference.setChecked(true);
                    fragment.lockPreference.setSummary(fragment.requireContext().getString(NPFog.d(2142038267)));
                    final Context context = fragment.requireContext();
                    final String string = fragment.requireContext().getString(NPFog.d(2142038957));
                    string.getClass();
                    final Toast toast = ToastManager.create(context, string, DrawableLoader.load(context, R.drawable.ic_check_white_24dp),
                            context.getColor(NPFog.d(2142891737)), context.getColor(NPFog.d(2142890648)), 0, true, true);
                    final String errorMessage = StringUtils.concat("Could not show success toast with message '", string, "'");
                    // A failure to show the toast is logged and swallowed, so the saved pin and
                    // switch state stand.
                    try {
                        toast.show();
                    }
                    catch (Exception e) {
                        AppLog.error("ToastManager", errorMessage, e);
                    }
                }
                return;
            }
            default: {
                // Every non-zero type runs UnlockNotesTask with the fragment, through
                // ObjectUtils.execute and the fragment's activity.
                ObjectUtils.execute(fragment.requireActivity(), new UnlockNotesTask(fragment));
                return;
            }
        }
    }
    
    /**
     * The dialog buttons (material-dialogs' SingleButtonCallback, passed as ::onEvent).
     */
    public void onEvent(final MaterialDialog dialog, final DialogAction which) {
        final byte type = this.type;
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        switch (type) {
            case 8: {
                // Each picker branch logs an analytics event before opening the dialog.
                fragment.analyticsLogger.logEvent("SettingsActivity", "settings_menu_item", "SA_note_color");
                final int noteColor = fragment.appearanceSettings.getNoteColor();
                final ColorPickerBuilder builder = new ColorPickerBuilder();
                builder.titleRes = R.string.settings_note_color;
                builder.selectButtonRes = R.string.md_set;
                builder.customButtonRes = R.string.md_custom;
                builder.presetsButtonRes = R.string.md_presets;
                // The two pickers have distinct ids, 1 for note colour and 3 for text colour, so
                // their results can be told apart.
                builder.dialogId = 1;
                // -1 is taken as no stored colour, so the builder's color is left unset.
                if (noteColor != -1) {
                    builder.color = noteColor;
                }
                // Both pickers are shown under the same fragment tag.
                builder.build().show(fragment.requireActivity().getSupportFragmentManager(), "color-picker-dialog");
                return;
            }
            case 6: {
                final PrefsEditor prefsEditor = fragment.prefsEditor;
                // Removes the text colour and the title-colour flag together, then updateSummaries
                // shows the defaults.
                prefsEditor.editor.remove("settings_text_color").apply();
                prefsEditor.editor.remove("settings_change_title_text_color").apply();
                fragment.updateSummaries();
                return;
            }
            case 5: {
                fragment.analyticsLogger.logEvent("SettingsActivity", "settings_menu_item", "SA_text_color");
                final PrefsEditor prefsEditor = fragment.prefsEditor;
                boolean changeTitleColor = true;
                // The dialog's prompt checkbox decides whether titles also take the text colour.
                // It is saved before the picker opens, so it stands even if no colour is then
                // picked.
                if (!dialog.isPromptCheckBoxChecked()) {
                    changeTitleColor = false;
                }
                prefsEditor.editor.putBoolean("settings_change_title_text_color", changeTitleColor).apply();
                final int textColor = fragment.appearanceSettings.getTextColor();
                final ColorPickerBuilder builder = new ColorPickerBuilder();
                builder.titleRes = R.string.settings_text_color;
                builder.selectButtonRes = R.string.md_set;
                builder.customButtonRes = R.string.md_custom;
                builder.presetsButtonRes = R.string.md_presets;
                builder.dialogId = 3;
                if (textColor != -1) {
                    builder.color = textColor;
                }
                builder.build().show(fragment.requireActivity().getSupportFragmentManager(), "color-picker-dialog");
                return;
            }
            default: {
                // Removes only the default note colour key, then refreshes the summaries.
                fragment.prefsEditor.editor.remove("settings_default_note_color").apply();
                fragment.updateSummaries();
                return;
            }
        }
    }
}
