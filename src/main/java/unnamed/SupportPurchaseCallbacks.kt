package unnamed

import kotlinx.coroutines.launch

/**
 * Outcome of a support purchase: thanks (the success toast) and the product consumed, or the
 * error toast.
 */
class SupportPurchaseCallbacks(@JvmField val activity: BillingActivity) : PurchaseSuccessListener, PurchaseErrorListener {

    override fun onPurchased(productId: String) {
        activity.showSuccessToast()
        activity.scope.launch {
            activity.billingManager.consume(productId).exceptionOrNull()?.let {
                AppLog.error("bi", "Could not consume purchase", it)
            }
        }
    }

    override fun onFailed(productId: String) {
        activity.showErrorToast()
    }
}
