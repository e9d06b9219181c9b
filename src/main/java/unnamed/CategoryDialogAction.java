package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * kind 0: any button of the category dialog when it lists given category names (categories);
 * the buttons' own callbacks do the work, so nothing more happens here.
 */
public final class CategoryDialogAction {
    public final CategoryDialog owner;
    public final byte kind;

    public CategoryDialogAction(CategoryDialog owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * A MaterialDialog.SingleButtonCallback, passed as a method reference.
     */
    public void onClick(MaterialDialog dialog, DialogAction which) {
    }
}
