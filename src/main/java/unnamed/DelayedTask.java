/*
 * Runnable that reopens a PIN bottom sheet, first putting the wrong-PIN message on the
 * authenticator's status text.
 */
package unnamed;

import android.app.Dialog;

import com.jalbevio.bergnotes.R;

/**
 * Shows the pin sheet again after a wrong PIN (kind 12), with the wrong-PIN message.
 */
public final class DelayedTask implements Runnable {
    public final PincodeAuthenticator authenticator;
    public final BottomSheetHolder sheet;
    public final byte kind;

    public DelayedTask(PincodeAuthenticator authenticator, BottomSheetHolder sheet, byte kind) {
        this.authenticator = authenticator;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Once the authenticator has finished, the sheet is not shown again.
        if (authenticator.finished) {
            return;
        }
        if (authenticator.statusText != null) {
            authenticator.statusText.setText(R.string.pincode_wrong);
        }
        Dialog dialog = sheet.fragment.getDialog();
        // getDialog can return null when the fragment has no dialog, so show is skipped then.
        if (dialog != null) {
            dialog.show();
        }
    }
}
