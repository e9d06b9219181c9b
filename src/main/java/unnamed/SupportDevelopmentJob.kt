package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * "Support development" (About): logs the offer under its screen and item, then offers the
 * support products (supportDevelopmentFlow). A bought product is consumed, so it can be bought
 * again; nothing is shown when the store cannot list the products.
 */
class SupportDevelopmentJob(
    @JvmField val activity: BillingActivity,
    @JvmField val source: SessionSource,
    @JvmField val launchSource: LaunchSource,
    @JvmField val completion: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        activity.analyticsLogger.logViewPromotion("support_development", source, launchSource)
        val callbacks = SupportPurchaseCallbacks(activity)
        supportDevelopmentFlow(activity, callbacks, callbacks)
        return Unit
    }
}
