package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import np.NPFog;

/**
 * The settings screen's handlers. Dialog buttons by type: 5 text colour set, 6 text colour removed,
 * 8 default note colour set, any other the default note colour removed (7). PIN results: type 0 a
 * new pin, any other (1) the pin removed, which unlocks every note. The date format change (2), the
 * auto-sync metered-connection click (3) and the drawer image choice (4) do not depend on the type.
 */
public final class SettingsClickHandler implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, PincodeListener
{
    public final byte type;
    public final SettingsActivity.SettingsFragment fragment;
    
    public SettingsClickHandler(final SettingsActivity.SettingsFragment fragment, final byte type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object o) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        // Stored before the summary is rebuilt, so refreshDateSummary reads the new index.
        fragment.prefsEditor.editor.putString("settings_date_display_format", String.valueOf(o)).apply();
        fragment.refreshDateSummary();
        return true;
    }
    
    @Override
    public boolean onPreferenceClick(final Preference preference) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        final AppComponent appComponent = fragment.appComponent;
        // Only while auto-sync is on: the work is enqueued again with the new network constraint.
        if (UserConfigTableHelper.getAutoSyncDate(fragment.requireContext()) != 0L) {
            final WorkManager scheduler = WorkManager.getInstance(fragment.requireContext());
            scheduler.getClass();
            scheduler.cancelAllWorkByTag("AutoSyncWorker-OneTime");
            scheduler.cancelAllWorkByTag("AutoSyncWorker-Periodic");
            AppUtils.enqueueAutoSync(WorkManager.getInstance(fragment.requireContext()), fragment.appearanceSettings);
        }
        return false;
    }
    
    public void onDrawerImagePicked(final DrawerImageChoice choice) {
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        AppLog.debug();
        AppLog.debug();
        choice.toString();
        final Uri uri = choice.uri;
        AppLog.debug();
        // The gallery entry is recognised by its title alone. Any choice whose title equals the
        // gallery string opens the picker instead of being saved.
        if (choice.title.equals(fragment.getString(R.string.md_gallery))) {
            fragment.requireActivity().startActivityForResult(Intent.createChooser(new Intent("android.intent.action.GET_CONTENT").setType("image/*"), fragment.getString(R.string.settings_drawer_image_summary)), 6);
            return;
        }
        final String previousUri = fragment.appearanceSettings.getHeaderImage();
        "Previous image drawer uri: ".concat(previousUri);
        AppLog.debug();
        // Writes, and reports a result to the caller, only when the chosen URI differs from the
        // stored one or nothing is stored yet. Re-picking the current image changes nothing.
        if (TextUtils.isEmpty(previousUri) || (!TextUtils.isEmpty(previousUri) && !previousUri.equals(uri.toString()))) {
            fragment.prefsEditor.editor.putString("settings_drawer_image_uri", uri.toString()).apply();
            if (fragment.getActivity() != null) {
                fragment.getActivity().setResult(1013);
            }
        }
    }
    
    @Override
    public void onPincodeResult(final String s) {
        final byte type = this.type;
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                // Only the hash of the pin is stored. An empty pin is ignored, so the switch stays
                // as the click handler left it (unchecked).
                if (!TextUtils.isEmpty(s)) {
                    UserConfigTableHelper.setPincode(fragment.requireContext(), Logger2.encode(s));
                    fragment.lockPreference.setChecked(true);
                    fragment.lockPreference.setSummary(fragment.requireContext().getString(NPFog.d(2142038267)));
                    final Context context = fragment.requireContext();
                    final String string = fragment.requireContext().getString(NPFog.d(2142038957));
                    string.getClass();
                    final Typeface typeface = ToastManager.typeface;
                    final Toast toast = ToastManager.create(context, string, DrawableLoader.load(context, R.drawable.ic_check_white_24dp),
                            context.getColor(NPFog.d(2142891737)), context.getColor(NPFog.d(2142890648)), 0, true, true);
                    final String errorMessage = Strings.concat("Could not show success toast with message '", string, "'");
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
                ObjectUtils.execute(fragment.requireActivity(), new UnlockNotesTask(fragment));
                return;
            }
        }
    }
    
    /**
     * The dialog buttons (material-dialogs' SingleButtonCallback, passed as onClick method
     * references).
     */
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        final byte type = this.type;
        final SettingsActivity.SettingsFragment fragment = this.fragment;
        switch (type) {
            case 8: {
                fragment.analyticsLogger.logSelectContent("SettingsActivity", "settings_menu_item", "SA_note_color");
                final int noteColor = fragment.appearanceSettings.getNoteColor();
                final ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogTitle(R.string.settings_note_color);
                builder.setSelectedButtonText(R.string.md_set);
                builder.setCustomButtonText(R.string.md_custom);
                builder.setPresetsButtonText(R.string.md_presets);
                // dialog id 1: default note color
                builder.setDialogId(1);
                // Preselects the stored colour only when one is set; -1 leaves the picker on its
                // own default.
                if (noteColor != -1) {
                    builder.setColor(noteColor);
                }
                builder.create().show(fragment.requireActivity().getSupportFragmentManager(), "color-picker-dialog");
                return;
            }
            case 6: {
                // Removing the text colour also clears the "title as well" flag, so both return
                // to their defaults together.
                final PrefsEditor prefsEditor = fragment.prefsEditor;
                prefsEditor.editor.remove("settings_text_color").apply();
                prefsEditor.editor.remove("settings_change_title_text_color").apply();
                fragment.updateSummaries();
                return;
            }
            case 5: {
                fragment.analyticsLogger.logSelectContent("SettingsActivity", "settings_menu_item", "SA_text_color");
                final PrefsEditor prefsEditor = fragment.prefsEditor;
                // The title-colour checkbox is saved first, so it applies even if the picker is
                // then cancelled.
                boolean changeTitleColor = true;
                if (!dialog.isPromptCheckBoxChecked()) {
                    changeTitleColor = false;
                }
                prefsEditor.editor.putBoolean("settings_change_title_text_color", changeTitleColor).apply();
                final int textColor = fragment.appearanceSettings.getTextColor();
                final ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                builder.setDialogTitle(R.string.settings_text_color);
                builder.setSelectedButtonText(R.string.md_set);
                builder.setCustomButtonText(R.string.md_custom);
                builder.setPresetsButtonText(R.string.md_presets);
                // dialog id 3: text color
                builder.setDialogId(3);
                if (textColor != -1) {
                    builder.setColor(textColor);
                }
                builder.create().show(fragment.requireActivity().getSupportFragmentManager(), "color-picker-dialog");
                return;
            }
            default: {
                // Removing the key brings back the unset state (-1), which the preview shows as
                // white.
                fragment.prefsEditor.editor.remove("settings_default_note_color").apply();
                fragment.updateSummaries();
                return;
            }
        }
    }
}
