package unnamed;

import android.view.View;

/**
 * One listener class serves the dialog's buttons. Action 0 calls the primary callback, 1 the
 * secondary, and any other value none. confirmed is set before dismiss, so the dismiss listener
 * learns whether the positive button closed the sheet. Callbacks run only after the dialog is
 * closed.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final byte action;
    public final MaterialBottomSheetDialogImpl item;
    public final BottomSheetBuilder controller;

    public ItemClickListener(MaterialBottomSheetDialogImpl dialog, BottomSheetBuilder builder, byte value) {
        this.action = value;
        this.item = dialog;
        this.controller = builder;
    }

    @Override
    public final void onClick(View view) {
        byte value = this.action;
        BottomSheetBuilder builder = this.controller;
        MaterialBottomSheetDialogImpl dialog = this.item;

        switch (value) {
            case 0:
                dialog.confirmed = true;
                dialog.dismiss();
                Object actionlst = OptionalValue.ofNullable(builder.positiveListener).value;

                if (actionlst != null)
                    ((ActionListener) actionlst).invoke(dialog);

                return;
            case 1:
                dialog.confirmed = false;
                dialog.dismiss();
                Object alst = OptionalValue.ofNullable(builder.negativeListener).value;

                if (alst != null)
                    ((ActionListener) alst).invoke(dialog);

                return;
            default:
                dialog.confirmed = false;
                dialog.dismiss();
                // Passes null instead of a callback, so this branch only closes the dialog.
                Object lst = OptionalValue.ofNullable(null).value;

                if (lst != null)
                    ((ActionListener) lst).invoke(dialog);

                return;
        }
    }
}
