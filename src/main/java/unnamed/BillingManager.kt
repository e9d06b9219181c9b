/*
 * Wraps BillingManager2 in suspend calls that each go through startConnection, which reuses a
 * connected client or connects first and logs any failure. On create, purchase-flow results are
 * routed back into updatePurchases and existing purchases are queried. Both paths end in
 * acknowledgeAll, which verifies and acknowledges purchases and sends each batch into
 * purchaseChannel for readers of purchaseUpdates. On destroy the connection ends and both the
 * client and the update target are cleared; startConnection restores the target on its next call.
 * consume tracks product ids in progress, so a second consume of the same id fails instead of
 * running twice.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Result

class BillingManager(
    val billingManager2: BillingManager2,
    private val dispatcher: CoroutineDispatcher
) : DefaultLifecycleObserver, DefaultSelection {

    override fun onCreate(owner: LifecycleOwner) {
        // SupervisorJob keeps one failed child coroutine from cancelling other work launched on
        // this scope.
        val scope = CoroutineScope(SupervisorJob() + dispatcher)
        // Purchases bought through a purchase flow come back here (updatePurchases).
        billingManager2.updateTarget = DispatchCallback(this, scope)
        scope.launch {
            // A failed query is ignored here; only a successful list reaches acknowledgeAll, which
            // sends a batch even when the list is empty.
            queryPurchases().onSuccess { purchases -> acknowledgeAll(purchases) }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingManager2.billingClient?.let { billingClient ->
            if (billingClient.isReady) {
                billingManager2.billingClient?.endConnection()
            }
        }
        // With both cleared, the next startConnection call connects again and registers a new
        // DispatchCallback.
        billingManager2.billingClient = null
        billingManager2.updateTarget = null
    }

    /**
     * A rendezvous capacity combined with DROP_OLDEST makes the channel conflated: send never
     * suspends, and an unread batch is replaced by the newest one.
     */
    private val purchaseChannel: Channel<List<PurchaseUpdate>> =
        Channel(onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Product ids with a consume call in flight; consume checks this set and updates it.
     */
    private val consumingProducts: MutableSet<String> = mutableSetOf()
    companion object {
        const val INITIAL_STATE: Int = 0
    }

    suspend fun queryProductDetails(
        productIds: List<String>
    ): Result<List<ProductDetails>> =
        startConnection { it.queryProductDetails(productIds) }

    suspend fun queryPurchases(): Result<List<Purchase>> =
        withContext(dispatcher) { startConnection { it.queryPurchases() } }

    suspend fun queryPurchaseHistory(
        productIds: List<String>
    ): Result<List<Purchase>> =
        withContext(dispatcher) { startConnection { it.queryPurchaseHistory(productIds) } }

    /**
     * Returns the purchase once it is acknowledged, or null if its signature is invalid,
     * it is still pending or acknowledging it failed.
     */
    suspend fun acknowledgePurchase(
        purchase: Purchase
    ): Purchase? {
        // A verifier that throws counts as an invalid signature.
        val isSignatureValid = runCatching {
            SignatureVerifier.verifyPurchase(purchase.originalJson, purchase.signature)
        }.getOrDefault(false)
        if (!isSignatureValid) {
            purchase.toString()
            AppLog.warn()
            return null
        }
        // Pending purchases are left unacknowledged and are kept out of the batch.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            return null
        }
        // Already acknowledged purchases count as done without another billing call.
        if (purchase.isAcknowledged) {
            return purchase
        }
        val result = billingManager2.acknowledgePurchase(purchase)
        result.exceptionOrNull()?.let { AppLog.error("dj", "Could not acknowledge purchase", it) }
        if (result.exceptionOrNull() != null) {
            return null
        }
        return purchase
    }

    suspend fun acknowledgeAll(
        purchases: List<Purchase>
    ) {
        val acknowledged = ArrayList<Purchase>()
        for (purchase in purchases) {
            acknowledgePurchase(purchase)?.let { acknowledged.add(it) }
        }
        // Only purchases that passed acknowledgePurchase are sent; e.g. three purchases with one
        // pending give a batch of two PurchaseUpdate entries, each carrying that purchase's
        // product ids.
        purchaseChannel.send(acknowledged.map { PurchaseUpdate(it.products) })
    }

    /**
     * The batches acknowledgeAll sends, one per call (BillingActivityTask reads them).
     */
    val purchaseUpdates: ReceiveChannel<List<PurchaseUpdate>>
        get() = purchaseChannel

    /**
     * Purchases from a purchase flow go through the same checks as the ones queried.
     */
    override suspend fun updatePurchases(purchases: List<Purchase>) {
        acknowledgeAll(purchases)
    }

    suspend fun consume(productId: String): Result<Unit> {
        // A duplicate call for an id already being consumed fails at once rather than waiting.
        if (consumingProducts.contains(productId)) return Result.failure(
            IllegalStateException("Product with id '$productId' is already being consumed")
        )
        // The first owned purchase whose products contain productId is chosen; a failed query ends
        // consume with that failure.
        val purchase = startConnection { it.queryPurchases() }
            .map { purchases -> purchases.firstOrNull { productId in it.products } }
            .getOrElse { return Result.failure(it) }

        return runCatching<Unit> {
            // No matching purchase counts as success, with nothing consumed.
            if (purchase == null) return@runCatching
            consumingProducts.add(productId)
            val result = startConnection { it.consumePurchase(purchase) }
            consumingProducts.remove(productId)
            result.getOrThrow()
        }
    }

    suspend fun launchPurchaseFlow(
        activity: Activity,
        product: ProductDetails
    ): Result<Unit> =
        withContext(dispatcher) { startConnection { it.launchPurchaseFlow(activity, product) } }

    suspend fun launchPurchaseFlowForId(
        activity: Activity,
        productId: String
    ): Result<Unit> =
        withContext(dispatcher) { startConnection { it.launchPurchaseFlowForId(activity, productId) } }

    /**
     * Runs [block] right away if the billing client is connected, otherwise connects first.
     */
    suspend fun <T> startConnection(
        block: suspend (BillingManager2) -> Result<T>
    ): Result<T> {
        // A destroyed screen cleared the target of purchase updates (onDestroy); take them again.
        if (billingManager2.updateTarget == null) {
            // A fresh scope, as in onCreate, so that purchase-flow results still reach
            // updatePurchases after onDestroy.
            billingManager2.updateTarget = DispatchCallback(this, CoroutineScope(SupervisorJob() + dispatcher))
        }
        billingManager2.billingClient?.let {
            if (it.connectionState == BillingClient.ConnectionState.CONNECTED) {
                // When already connected, block runs without reconnecting, and its result is
                // returned without being logged.
                return block(billingManager2)
            }
        }

        // block runs only if connect succeeds; its own Result becomes the inner value, while a
        // failed connect keeps the outer error.
        val connection = billingManager2.connect().map { block(billingManager2) }
        // Flattens the nested Result: the block's result if connected, otherwise the connect
        // failure, with a fallback exception when none is present.
        val result = connection.getOrNull()
            ?: Result.failure(
                connection.exceptionOrNull() ?: IllegalStateException("Could not start billing client")
            )
        // Both connect failures and block failures are logged here before the result is returned.
        result.exceptionOrNull()?.let {
            AppLog.error("dj", "Could not start billing client connection", it)
        }
        return result
    }
}
