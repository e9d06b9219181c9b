package unnamed;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.dnotes.AddCategoryActivity;

/**
 * kind 0 deletes the category and finishes with result 1006; any other kind saves the checkbox
 * choice for category colour updates.
 */
public final class AddCategoryHandler {
    public final AddCategoryActivity activity;
    public final byte kind;

    public AddCategoryHandler(AddCategoryActivity addCategoryActivity, byte kind) {
        this.kind = kind;
        activity = addCategoryActivity;
    }

    /**
     * A MaterialDialog.SingleButtonCallback, passed as a method reference (a class implementing
     * it would need the support library's RecyclerView that material-dialogs 0.9.6.0 names).
     */
    public final void onClick(MaterialDialog dialog2, DialogAction which) {
        switch (kind) {
            case 0: {
                AddCategoryActivity addCategoryActivity = activity;
                int noFlags = AddCategoryActivity.NO_FLAGS;
                Context applicationContext = addCategoryActivity.getApplicationContext();
                // The category is deleted and the result is set before finish(), so the caller
                // receives 1006.
                CategoryUtils.deleteCategory(applicationContext, addCategoryActivity.category.getUuid(), true);
                addCategoryActivity.setResult(1006);
                addCategoryActivity.finish();
                return;
            }
            default:
                AddCategoryActivity addCategoryActivity = activity;
                int noFlags = AddCategoryActivity.NO_FLAGS;
                boolean b = false;
                // A missing checkbox counts as unchecked, so false is stored.
                if (dialog2.isPromptCheckBoxChecked()) {
                    b = true;
                }
                if (b) {
                    PrefsEditor prefsEditor = addCategoryActivity.tracker;
                    // The preference and the activity field are kept in step, and
                    // showColorPicker runs only after both are updated.
                    prefsEditor.editor.putBoolean("update_notes_with_category_color", true).apply();
                    addCategoryActivity.colorChanged = true;
                }
                else {
                    PrefsEditor prefsEditor = addCategoryActivity.tracker;
                    prefsEditor.editor.putBoolean("update_notes_with_category_color", false).apply();
                    addCategoryActivity.colorChanged = false;
                }
                addCategoryActivity.showColorPicker();
                return;
        }
    }
}
