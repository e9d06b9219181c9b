/*
 * Collects a notices XML resource id, a title and close text in public fields; build() passes them
 * to LicensesDialog.Builder for the stored context, so set the fields first.
 */
package unnamed;

import android.content.Context;

import de.psdev.licensesdialog.LicensesDialog;

/**
 * The open source licences dialog (licensesdialog) from a notices XML resource.
 */
public final class NoticesDialogBuilder {
    public final Context context;
    /**
     * Stays 0 until a caller sets it.
     */
    public int noticesResource;
    public String title;
    public String closeText;

    public NoticesDialogBuilder(Context context) {
        this.context = context;
    }

    public LicensesDialog build() {
        return new LicensesDialog.Builder(this.context)
                .setNotices(this.noticesResource)
                .setTitle(this.title)
                .setCloseText(this.closeText)
                .build();
    }
}
