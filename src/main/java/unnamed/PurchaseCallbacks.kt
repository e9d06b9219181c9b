package unnamed

import kotlin.Pair

/**
 * The listeners registered for a kind of purchase (for example "support_development"), newest
 * kept.
 */
class PurchaseCallbacks {
    private val listeners = HashMap<String, Pair<PurchaseSuccessListener, PurchaseErrorListener>>()

    fun register(key: String, onPurchased: PurchaseSuccessListener, onFailed: PurchaseErrorListener) {
        listeners[key] = Pair(onPurchased, onFailed)
    }
}
