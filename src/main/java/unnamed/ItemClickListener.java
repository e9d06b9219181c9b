package unnamed;

import android.view.View;

/**
 * One listener class serves the dialog's buttons. Action 0 calls the primary callback, 1 the
 * secondary, and any other value none. dismissCallbacks is set before closeDialog so the close
 * uses this button's handler. Callbacks run only after the dialog is closed.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final byte action;
    public final ActionDialog item;
    public final ActionDialogBuilder controller;

    public ItemClickListener(ActionDialog dialog, ActionDialogBuilder builder, byte value) {
        this.action = value;
        this.item = dialog;
        this.controller = builder;
    }

    @Override
    public final void onClick(View view) {
        byte value = this.action;
        ActionDialogBuilder builder = this.controller;
        ActionDialog dialog = this.item;

        switch (value) {
            case 0:
                dialog.dismissCallbacks = new ItemState((byte) 4);
                dialog.closeDialog();
                Object actionlst = OptionalValue.ofNullable(builder.primaryCallback).value;

                if (actionlst != null)
                    ((DialogButtonCallback) actionlst).onButtonClick(dialog);

                return;
            case 1:
                dialog.dismissCallbacks = new ItemState((byte) 3);
                dialog.closeDialog();
                Object alst = OptionalValue.ofNullable(builder.secondaryCallback).value;

                if (alst != null)
                    ((DialogButtonCallback) alst).onButtonClick(dialog);

                return;
            default:
                dialog.dismissCallbacks = new MultiFacetHandler((byte)3);
                dialog.closeDialog();
                // Passes null instead of a callback, so this branch only closes the dialog.
                Object lst = OptionalValue.ofNullable(null).value;

                if (lst != null)
                    ((DialogButtonCallback) lst).onButtonClick(dialog);

                return;
        }
    }
}
