package unnamed;

import android.content.DialogInterface;

/**
 * kind 0: the category dialog was closed; the categories loaded for it are let go.
 */
public final class CategoryDialogListener implements DialogInterface.OnDismissListener {
    public final CategoryDialog owner;
    public final byte kind;

    public CategoryDialogListener(CategoryDialog owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.selectedCategories = null;
        owner.dialog = null;
    }
}
