/*
 * Routes clicks on the about screen's rows to the activity's view model. A single listener class
 * serves every row, and the byte passed at construction picks which AboutItem is reported to
 * onItemClick. The view model is fetched from the activity on each click, so the listener keeps
 * only the activity reference.
 */
package unnamed;

import android.view.View;

import com.jalbevio.dnotes.clean.presentation.about.AboutActivity;

public final class AboutClickListener implements View.OnClickListener {

    /**
     * Row selector. Values 0 to 10 map to the items in the order of the switch below, and any
     * other value, including a negative byte, falls through to GITHUB.
     */
    public final byte method;
    public final AboutActivity activity;

    public AboutClickListener(
            final AboutActivity activity,
            final byte method
    ) {
        this.method = method;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // For example, a listener built with 7 reports LICENSES and one built with 42 reports
        // GITHUB.
        switch (this.method) {
            case 0:
                this.activity.getViewModel().onItemClick(AboutItem.RATE_APP);
            break;
            case 1:
                this.activity.getViewModel().onItemClick(AboutItem.SURVEY);
            break;
            case 2:
                this.activity.getViewModel().onItemClick(AboutItem.FEEDBACK);
            break;
            case 3:
                this.activity.getViewModel().onItemClick(AboutItem.TRANSLATORS);
            break;
            case 4:
                this.activity.getViewModel().onItemClick(AboutItem.SHARE);
            break;
            case 5:
                this.activity.getViewModel().onItemClick(AboutItem.CHANGE_LOG);
            break;
            case 6:
                this.activity.getViewModel().onItemClick(AboutItem.PRIVACY_POLICY);
            break;
            case 7:
                this.activity.getViewModel().onItemClick(AboutItem.LICENSES);
            break;
            case 8:
                this.activity.getViewModel().onItemClick(AboutItem.SUPPORT_DEVELOPMENT);
            break;
            case 9:
                this.activity.getViewModel().onItemClick(AboutItem.DEVELOPER);
            break;
            case 10:
                this.activity.getViewModel().onItemClick(AboutItem.LINKEDIN);
            break;
            default:
                this.activity.getViewModel().onItemClick(AboutItem.GITHUB);
        }
    }
}
