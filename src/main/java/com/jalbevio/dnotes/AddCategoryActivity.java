/*
 * Dialog-style activity that creates or edits a note category passed in as a parcel extra. A new
 * category gets a random color and a fresh UUID. An existing one is copied into originalCategory
 * so the OK button can tell whether anything changed. Color, visibility and title edits stay in
 * memory until OK, which calls saveCategory to insert or update the row and set a result of 1004
 * or 1005 with the category id. If colorChanged is true, OK then writes the color to the
 * category's notes. Color and delete taps may first show a MaterialDialog whose positive button
 * goes to AddCategoryHandler.
 */
package com.jalbevio.dnotes;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DCategory;
import com.google.android.material.textfield.TextInputLayout;

import java.util.UUID;

import np.NPFog;

import unnamed.AddCategoryHandler;
import unnamed.AnalyticsLogger;
import unnamed.AppLog;
import unnamed.AppSettings;
import unnamed.AppStateHolder;
import unnamed.BillingActivity;
import unnamed.CategoryUtils;
import unnamed.ColorPickerBuilder;
import unnamed.ColorSelectionListener;
import unnamed.ColorUtils;
import unnamed.CoroutineLauncher;
import unnamed.GeneralUtils;
import unnamed.PrefsEditor;
import unnamed.ThemeSelector;
import unnamed.ToastManager;

public class AddCategoryActivity extends BillingActivity implements View.OnClickListener, ColorSelectionListener {

    public static final int NO_FLAGS = 0;

    public final PrefsEditor tracker = appContainer.prefsEditor();

    public final AppSettings settings = appContainer.appSettings();

    public DCategory category;

    /**
     * Snapshot taken before editing, compared with differsFrom on OK. It is an empty DCategory
     * when the category arrived new, which makes saveCategory report result 1004.
     */
    public DCategory originalCategory;

    public TextInputLayout categoryLayout;

    public EditText nameInput;

    public TextView titleView;

    public ImageView deleteIcon;

    public ImageView visibilityIcon;

    /**
     * When true at OK, the category color is written to every note whose category_uuid matches.
     */
    public boolean colorChanged = false;

    @Override
    public final Integer getLayoutResId() {
        return R.layout.activity_add_category;
    }

    @Override
    public final void onResult(AppStateHolder stateHolder) {
        // Dark and AMOLED both map to the dark dialog theme; anything else gets the light one.
        ThemeSelector m = (ThemeSelector) stateHolder.delegate;

        if (m.isDarkTheme || m.isAmoledTheme)
            setTheme(R.style.AddCategoryDialog_DarkTheme);
        else setTheme(R.style.AddCategoryDialog_LightTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryLayout = findViewById(NPFog.d(2142628764));
        nameInput = findViewById(NPFog.d(2142628379));
        titleView = findViewById(NPFog.d(2142628347));
        visibilityIcon = findViewById(NPFog.d(2142628821));
        deleteIcon = findViewById(NPFog.d(2142628820));
        // All five click targets share onClick, which dispatches on the view id.
        visibilityIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        findViewById(NPFog.d(2142628819)).setOnClickListener(this);
        findViewById(NPFog.d(2142628499)).setOnClickListener(this);
        findViewById(NPFog.d(2142628498)).setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            category = getIntent().getExtras().getParcelable("key_dcategory_parcel");
        }
        // Without the parcel extra, the activity edits a brand-new category.
        if (category == null) {
            category = new DCategory();
        }
        // A new category has nothing to delete, so the delete icon is disabled and hidden.
        if (category.isNew()) {
            int randomColor = ColorUtils.getRandomColor();
            if (category != null) {
                category.setColor(randomColor);
                findViewById(R.id.layout_relative_category).setBackgroundColor(randomColor);
            }
            category.setUuid(UUID.randomUUID().toString());
            titleView.setText(R.string.nav_add_category);
            deleteIcon.setEnabled(false);
            deleteIcon.setVisibility(View.GONE);
        } else {
            originalCategory = new DCategory(category);
            GeneralUtils.logCategory(category, "AddCategoryActivity", false);
            int color = category.getColor();
            if (category != null) {
                category.setColor(color);
                findViewById(R.id.layout_relative_category).setBackgroundColor(color);
            }
            nameInput.setText(category.getTitle());
            // Places the cursor after the last character of the existing title.
            nameInput.setSelection(category.getTitle().length());
            titleView.setText(R.string.edit_category);
            // hidden == 1 means hidden, shown with the visibility-off icon.
            visibilityIcon.setImageResource(category.getHidden() == 1 ? R.drawable.ic_visibility_off_white : R.drawable.ic_visibility_white);
        }
        // Keeps originalCategory non-null so that saveCategory can call isNew on it.
        if (originalCategory == null) {
            originalCategory = new DCategory();
        }
    }

    @Override
    public final void onColorSelected(int color) {
        analyticsLogger.logSelectContent("AddCategoryActivity", "editor_category_action", "ACA_category_color");
        if (category != null) {
            category.setColor(color);
            findViewById(NPFog.d(2142628718)).setBackgroundColor(color);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // For an existing category with at least one non-trashed note, a dialog asks first. Its
        // checkbox defaults to the update_notes_with_category_color preference, true when unset. A
        // new category goes straight to the picker; the short-circuit also skips the count query.
        if (id == R.id.image_category_color) {
            String whereClause = "is_trash = 0 AND category_uuid = ".concat(category.getQuotedUuid());
            if (!category.isNew() && CoroutineLauncher.countNotes(this, whereClause) > 0) {
                MaterialDialog.Builder d = new MaterialDialog.Builder(this);
                d.title(R.string.category_color);
                d.positiveText(R.string.md_set);
                String prompt = getString(NPFog.d(2142038963));
                boolean checked = settings.prefs.getBoolean("update_notes_with_category_color", true);
                d.checkBoxPrompt(prompt, checked, null);
                d.onPositive(new AddCategoryHandler(this, (byte) 1)::onClick);
                d.negativeText(R.string.md_cancel);
                d.show();
                return;
            }
            showColorPicker();
        } else if (id == R.id.button_category_ok) {
            String title = nameInput.getText().toString();

            // Only a zero-length title is rejected; a title of one space passes. The error stays
            // on the layout and the dialog remains open.
            if (title.isEmpty()) {
                categoryLayout.setError(getString(NPFog.d(2142038575)));
                return;
            }
            AppLog.trace();
            category.setTitle(nameInput.getText().toString());
            // An unchanged existing category is not written, and the result code is left unset.
            if (!category.isNew()) {
                if (category.differsFrom(originalCategory)) {
                    AppLog.trace();
                    saveCategory();
                } else {
                    AppLog.trace();
                }
            } else {
                AppLog.trace();
                saveCategory();
            }
            // The update selection has no is_trash filter, so trashed notes of the category are
            // recolored too.
            if (colorChanged) {
                AppLog.trace();
                String selection = "category_uuid = ".concat(category.getQuotedUuid());

                int color = category.getColor();
                AppLog.trace();
                "Selection: ".concat(selection);
                AppLog.trace();

                ContentValues values;

                try {
                    values = new ContentValues();

                    values.put("color", Integer.valueOf(color));

                    CoroutineLauncher.updateNotes(this, selection, values);

                    AppLog.trace();
                } catch (SQLException e) {
                    AppLog.logError("NoteTableHelper", "Could not update notes in database with new color", e);
                }
            }
            GeneralUtils.logCategory(category, "AddCategoryActivity", false);
            finish();
        } else if (id == R.id.button_category_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            AnalyticsLogger logger = analyticsLogger;
            // Flips hidden between 0 and 1 in memory, with a toast and a matching icon. It is
            // saved only through OK.
            if (id == R.id.image_category_visibility) {
                logger.logSelectContent("AddCategoryActivity", "editor_category_action", "ACA_category_visibility");
                if (category.getHidden() == 1) {
                    showToast(R.string.category_shown);
                    category.setHidden(0);
                    visibilityIcon.setImageResource(R.drawable.ic_visibility_white);
                    return;
                }
                showToast(R.string.category_hidden);
                category.setHidden(1);
                visibilityIcon.setImageResource(R.drawable.ic_visibility_off_white);
            } else if (id == R.id.image_category_delete) {
                // The confirmation text says notes are not deleted; the positive button is handled
                // by AddCategoryHandler with the 0 variant.
                logger.logSelectContent("AddCategoryActivity", "editor_category_action", "ACA_delete_category");
                MaterialDialog.Builder d2 = new MaterialDialog.Builder(this);
                d2.title(R.string.md_delete_category);
                d2.content(R.string.md_your_notes_wont_be_deleted);
                d2.positiveText(R.string.menu_delete);
                d2.negativeText(R.string.md_cancel);
                d2.onPositive(new AddCategoryHandler(this, (byte) 0)::onClick);
                d2.show();
            }
        }
    }

    public final void saveCategory() {
        AppLog.trace();
        // New categories get a timestamp, then their id from CategoryUtils.insertCategory; existing
        // ones are updated in place by _id with a fresh last_modified_date.
        if (category.isNew()) {
            category.setLastModifiedDate(System.currentTimeMillis());
            category.setId(CategoryUtils.insertCategory(category));
        } else {
            String selection = "_id = " + category.getId();
            ContentValues contentValues = CategoryUtils.toContentValues(category);
            contentValues.put("last_modified_date", System.currentTimeMillis());
            getContentResolver().update(NotesContentProvider.categoriesUri, contentValues, selection, null);
        }
        // Success toast, tinted with the category color through showToast.
        showToast(NPFog.d(2142038694));
        // 1004 marks a category that was new when the activity opened, 1005 an edited one. For a
        // new category the id extra is the value returned by insertCategory.
        setResult(originalCategory.isNew() ? 1004 : 1005, new Intent().putExtra("key_category_id", category.getId()));
    }

    /**
     * Shows a custom toast in the category's color. A Resources.NotFoundException while building
     * it, or any exception from show, is logged and swallowed, so a failed toast never interrupts
     * saving or toggling.
     */
    public final void showToast(int messageResId) {
        String message = getString(messageResId);
        int color = category.getColor();
        String errorMessage = "Could not show custom toast with message '" + message + "'";
        try {
            Toast toast = ToastManager.create(this, message, null, color, -1, 0, false, true);
            try {
                toast.show();
            } catch (Exception e) {
                AppLog.logError("ToastManager", errorMessage, e);
            }
        } catch (Resources.NotFoundException e) {
            AppLog.logError("ToastManager", errorMessage, e);
        }
    }

    public final void showColorPicker() {
        // Configures the picker with the app palette and the current color preselected, and allows
        // custom colors. It is shown with this activity, which implements ColorSelectionListener.
        ColorPickerBuilder b = new ColorPickerBuilder();

        b.titleRes = R.string.colors;
        b.colors = ColorUtils.getColorPalette(this);
        b.doneButtonRes = R.string.md_done;
        b.customButtonRes = R.string.md_custom;
        b.cancelButtonRes = R.string.md_cancel;
        b.backButtonRes = R.string.md_back;
        b.presetsButtonRes = R.string.md_presets;
        b.preselectedColor = category.getColor();
        b.allowCustomColor = true;
        b.show(this);
    }

}
