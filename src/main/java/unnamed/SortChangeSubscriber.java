/*
 * Turns the sort sheet's radio groups and switch into stored sort settings once the user confirms.
 * The three view fields must be attached before the sheet is dismissed. The public code fields
 * keep the last confirmed choice.
 */
package unnamed;

import android.content.Context;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

/**
 * The sort sheet (sheet_sort_options): MultiModeHandler fills its buttons from the settings; when
 * the sheet closes with its positive button the choice is stored (settings_sort_by,
 * setting_sort_order, settings_show_favorite_notes_on_top), the provider reloads it and the list
 * is loaded again.
 */
public final class SortChangeSubscriber implements DismissListener {
    /**
     * Indexed by sortBy minus one, so its order must match the buttons array in onDismissed.
     */
    private static final String[] SORT_BY = {"TITLE", "EDITED_DATE", "CREATED_DATE", "REMINDER", "COLOR", "CATEGORY"};
    public final AppSettings settings = AppComponentProvider.get(ObjectUtils.getAppContext()).appSettings();
    public final Runnable onSortChanged;
    public RadioGroup orderGroup;
    public RadioGroup sortGroup;
    public SwitchCompat favoritesSwitch;
    /**
     * HashUtils.parseSortOrder codes: ASC 1, DESC 2.
     */
    public int sortOrder;
    /**
     * HashUtils.parseSortBy codes: TITLE 1 ... CATEGORY 6.
     */
    public int sortBy;
    public boolean favoritesOnTop;

    public SortChangeSubscriber(Runnable onSortChanged) {
        this.onSortChanged = onSortChanged;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        // A cancelled sheet, or one whose views were never attached, leaves settings and fields
        // untouched.
        if (!confirmed || this.sortGroup == null || this.orderGroup == null || this.favoritesSwitch == null) {
            return;
        }
        int checked = this.sortGroup.getCheckedRadioButtonId();
        int[] buttons = {R.id.button_title_sort, R.id.button_edited_date_sort, R.id.button_created_date_sort,
                R.id.button_reminder_sort, R.id.button_color_sort, R.id.button_categories_sort};
        // Maps the checked button to its 1-based code; for example, the third button (created
        // date) gives 3. If no button matches, sortBy keeps its earlier value, and if that is
        // still 0, ordinalOf throws.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == checked) {
                this.sortBy = i + 1;
            }
        }
        // Any order other than ascending, including no button checked (id -1), is stored as DESC,
        // code 2.
        this.sortOrder = this.orderGroup.getCheckedRadioButtonId() == R.id.button_ascending_sort_order ? 1 : 2;
        this.favoritesOnTop = this.favoritesSwitch.isChecked();
        // Codes become names through SORT_BY; for example, sortBy 2 gives index 1, EDITED_DATE.
        this.settings.prefs.editor
                .putString("settings_sort_by", SORT_BY[Strings.ordinalOf(this.sortBy)])
                .putString("setting_sort_order", this.sortOrder == 1 ? "ASC" : "DESC")
                .putBoolean("settings_show_favorite_notes_on_top", this.favoritesOnTop)
                .apply();
        Context context = this.settings.context;
        // The provider reloads the stored preferences before onSortChanged reloads the list.
        context.getContentResolver().call(NotesContentProvider.notesUri, "updateSharedPreferences", null, null);
        this.onSortChanged.run();
    }
}
