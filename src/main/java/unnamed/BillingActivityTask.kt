package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Purchase work of a BillingActivity: variant 0 (onCreate) refreshes the purchases and then hands
 * every later batch of acknowledged purchases to the activity for as long as it lives; variant 1
 * (a resume after a pause) only refreshes.
 */
class BillingActivityTask(
    @JvmField val activity: BillingActivity,
    @JvmField val completion: Any?,
    @JvmField val variant: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        activity.refreshPurchases()
        if (variant == 0) {
            for (batch in activity.billingManager.purchaseUpdates) {
                activity.onPurchasesAcknowledged(batch)
            }
        }
        return Unit
    }
}
