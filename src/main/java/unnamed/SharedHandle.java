/*
 * Builds the upgrade bottom sheet's texts from string resources and shows it; its positive
 * listener launches a PurchaseLauncherJob on the billing activity's scope with the action's source
 * and launch source.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.jalbevio.bergnotes.R;

/**
 * The pro upgrade sheet (kind 20): what pro brings, "Upgrade" starts the purchase of "pro"
 * (PurchaseLauncherJob), "Not now" closes it.
 */
public final class SharedHandle {
    public final CapturedAction action;
    public final int kind;

    public SharedHandle(CapturedAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    public void show(FragmentActivity activity) {
        // Read from the action rather than from the activity argument; the positive listener
        // captures it for the purchase launch.
        BillingActivity billingActivity = action.activity;
        BottomSheetBuilder builder = new BottomSheetBuilder();
        builder.title = activity.getString(R.string.upgrade_to_pro_title);
        builder.message = activity.getString(R.string.upgrade_to_pro_message);
        builder.positiveText = activity.getString(R.string.upgrade_to_pro_buy);
        builder.negativeText = activity.getString(R.string.upgrade_to_pro_not_now);
        builder.positiveListener = event -> CoroutineLauncher.launch(billingActivity.scope, null,
                new PurchaseLauncherJob(billingActivity, action.source, action.launchSource, null), 3);
        // The sheet is shown under the tag sheet_upgrade_to_pro.
        builder.build(activity).fragment.show(activity, "sheet_upgrade_to_pro");
    }
}
