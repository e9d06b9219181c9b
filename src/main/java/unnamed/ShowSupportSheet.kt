package unnamed

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

/**
 * The support product chosen in the support sheet starts its purchase (consumeFlow).
 */
class ShowSupportSheet(
    @JvmField val activity: BillingActivity,
    @JvmField val onPurchased: PurchaseSuccessListener,
    @JvmField val onFailed: PurchaseErrorListener
) {
    fun onItemSelected(product: ProductDetails) {
        activity.scope.launch { activity.consumeFlow(product, onPurchased, onFailed) }
    }
}
