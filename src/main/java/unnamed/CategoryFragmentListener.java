package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.dnotes.MainActivity;

/**
 * "Delete category" confirmed on the category screen: the category is deleted (its notes stay,
 * without a category) and the main screen goes back to the note list with a reloaded drawer, as
 * for result 1006 of the category editor.
 */
public final class CategoryFragmentListener {
    public final CategoryFragment fragment;

    public CategoryFragmentListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A MaterialDialog.SingleButtonCallback, passed as a method reference.
     */
    public void onClick(MaterialDialog dialog, DialogAction which) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        CategoryUtils.deleteCategory(activity.getApplicationContext(), fragment.category.getUuid(), true);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).handleNavigationResult(1006, -1);
        }
    }
}
