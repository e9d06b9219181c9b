package unnamed;

/**
 * Outcome of a pro purchase flow: bought and verified (BillingActivity.onProPurchased), or not
 * (the error toast).
 */
public final class ProPurchaseCallbacks implements PurchaseSuccessListener, PurchaseErrorListener {
    public final BillingActivity activity;

    public ProPurchaseCallbacks(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchased(String productId) {
        activity.onProPurchased();
    }

    @Override
    public void onFailed(String productId) {
        activity.showErrorToast();
    }
}
