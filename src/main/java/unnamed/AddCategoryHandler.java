package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.jalbevio.dnotes.AddCategoryActivity;

/**
 * kind 0 applies the category and finishes with result 1006; any other kind saves the checkbox
 * choice for category colour updates.
 */
public final class AddCategoryHandler implements DialogActionCallback {
    public final AddCategoryActivity activity;
    public final byte kind;

    public AddCategoryHandler(AddCategoryActivity addCategoryActivity, byte kind) {
        this.kind = kind;
        activity = addCategoryActivity;
    }

    @Override
    public final void handleDialogAction(Dialog2 dialog2) {
        switch (kind) {
            case 0: {
                AddCategoryActivity addCategoryActivity = activity;
                int noFlags = AddCategoryActivity.NO_FLAGS;
                Context applicationContext = addCategoryActivity.getApplicationContext();
                // The category is applied and the result is set before finish(), so the caller
                // receives 1006.
                CategoryUtils.applyCategory(applicationContext, addCategoryActivity.category.getName(), true);
                addCategoryActivity.setResult(1006);
                addCategoryActivity.finish();
                return;
            }
            default:
                AddCategoryActivity addCategoryActivity = activity;
                int noFlags = AddCategoryActivity.NO_FLAGS;
                boolean b = false;
                CompoundButton compoundButton = dialog2.checkBox;
                // A missing checkbox counts as unchecked, so false is stored.
                if (compoundButton != null && compoundButton.isChecked()) {
                    b = true;
                }
                if (b) {
                    PrefsEditor prefsEditor = addCategoryActivity.tracker;
                    // The preference and the activity field are kept in step, and
                    // onColorPreferenceChanged runs only after both are updated.
                    prefsEditor.editor.putBoolean("update_notes_with_category_color", true).apply();
                    addCategoryActivity.updateNotesWithCategoryColor = true;
                }
                else {
                    PrefsEditor prefsEditor = addCategoryActivity.tracker;
                    prefsEditor.editor.putBoolean("update_notes_with_category_color", false).apply();
                    addCategoryActivity.updateNotesWithCategoryColor = false;
                }
                addCategoryActivity.onColorPreferenceChanged();
                return;
        }
    }
}
