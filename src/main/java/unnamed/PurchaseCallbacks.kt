package unnamed

/**
 * The listeners registered for a kind of purchase (for example "support_development"), newest
 * kept.
 */
class PurchaseCallbacks {
    private val listeners = HashMap<String, Pair<PurchaseSuccessListener, PurchaseErrorListener>>()

    fun register(key: String, onPurchased: PurchaseSuccessListener, onFailed: PurchaseErrorListener) {
        listeners[key] = onPurchased to onFailed
    }

    fun get(key: String): Pair<PurchaseSuccessListener, PurchaseErrorListener>? = listeners[key]
}
