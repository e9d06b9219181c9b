/*
 * Holds the About screen's state: a version string set once in the constructor, and the About row
 * clicked most recently. Clicks come in through onItemClick, which passes the row to
 * trackAboutClick. That method logs one select-content analytics event, chosen by the row's enum
 * position. Only after logging does it publish the row to selectedItemLiveData for observers.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public final class AboutViewModel extends ViewModel {

    public final AnalyticsLogger analytics;

    public final MutableValue versionLiveData;
    public final MutableValue selectedItemLiveData;

    public AboutViewModel(AnalyticsLogger analytics) {
        super();
        this.analytics = analytics;
        this.versionLiveData = new MutableValue();
        this.selectedItemLiveData = new MutableValue();

        // The version is set here once, and this class never changes it afterwards.
        versionLiveData.setValue("2.6.2");
    }

    public final void trackAboutClick(AboutItem data) {
        // The switch works on the enum ordinal, so reordering the AboutItem constants changes
        // which label each row logs; for example, ordinal 2 logs AA_go_to_privacy_policy.
        int ordinal = data.ordinal();
        AnalyticsLogger analytics = this.analytics;
        switch (ordinal) {
            case 0:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_rate_app");
                break;

            case 1:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_change_log");
                break;

            case 2:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_go_to_privacy_policy");
                break;

            case 3:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_open_source_licenses");
                break;

            case 4:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_support_development");
                break;

            case 5:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_developer");
                break;

            case 6:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_go_to_linkedin");
                break;

            case 7:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_go_to_github");
                break;

            case 8:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_go_to_survey");
                break;

            case 9:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_feedback");
                break;

            case 10:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_share_app");
                break;

            case 11:
                analytics.logSelectContent("AboutActivity", "about_app", "AA_translators");
                break;

            default:
                // An ordinal outside 0 to 11 lands here, and the method returns before publishing,
                // so such a row never reaches selectedItemLiveData.
                AppLog.throwNoWhenBranchMatched();
                return;
        }
        // This runs only after the matching log call, so observers see the selection after the
        // event has been recorded.
        selectedItemLiveData.setValue(data);
    }

    /**
     * A click on an About row (AboutClickListener): logged and published by trackAboutClick.
     */
    public final void onItemClick(AboutItem item) {
        trackAboutClick(item);
    }
}
