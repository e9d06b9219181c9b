/*
 * Routes a dialog button press to the owning category dialog's callbacks. The action is chosen by
 * the type byte fixed at construction, so one class can serve as several SingleButtonCallback
 * method references.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ActionDispatcher
{
    public final byte type;
    public final CategoryDialog owner;
    
    public ActionDispatcher(final CategoryDialog owner, final byte type) {
        this.type = type;
        this.owner = owner;
    }
    
    /**
     * A MaterialDialog.SingleButtonCallback, passed as a method reference.
     */
    public void onClick(final MaterialDialog dialog, final DialogAction which) {
        final byte type = this.type;
        final CategoryDialog owner = this.owner;
        switch (type) {
            // Any type other than 0 asks the category callback to add a category.
            default: {
                ((CategoryCallback)owner.categoryCallback).onAddCategoryClicked();
                return;
            }
            // Type 0 clears the category first and then posts a ChangeEvent through the removal
            // callback, in that order.
            case 0: {
                ((CategoryCallback)owner.categoryCallback).onCategoryCleared();
                ((WorkerCallback)owner.removeCallback).post(new ChangeEvent());
                return;
            }
        }
    }
}
