package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Buys the pro upgrade from a BillingActivity: logs the purchase start under the screen and the
 * item that offered it, then runs the purchase flow for "pro" (BillingContinuation kind 0). The
 * outcome reaches ProPurchaseCallbacks; a flow that cannot start shows the error toast.
 */
class PurchaseLauncherJob(
    @JvmField val activity: BillingActivity,
    @JvmField val screen: SessionSource,
    @JvmField val trigger: LaunchSource,
    @JvmField val completion: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        activity.analyticsLogger.logPurchase("pro", screen, trigger)
        val callbacks = ProPurchaseCallbacks(activity)
        return BillingContinuation(activity, callbacks, callbacks, 0.toByte()).invoke(scope)
    }
}
