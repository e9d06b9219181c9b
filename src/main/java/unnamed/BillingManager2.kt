package unnamed

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.jalbevio.dnotes.DNApplication
import com.jalbevio.dnotes.billing.BillingFailure
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.Result

/**
 * The app's Play Billing client (billing library 7.1.1): connects and runs each query or action as
 * a Result. A response code other than OK fails the Result with a BillingFailure. Where there is
 * no Play Store the library itself answers that billing is unavailable, so nothing is bought.
 */
class BillingManager2(val application: DNApplication) : PurchasesUpdatedListener {

    var billingClient: BillingClient? = null
    var updateTarget: DispatchCallback? = null

    /**
     * One-time (in-app) products by id.
     */
    suspend fun queryProductDetails(list: List<String>): Result<List<ProductDetails>> =
        queryProductDetails(list, BillingClient.ProductType.INAPP)

    /**
     * Any exception thrown inside, including the library's builder checks and the error check,
     * is returned as a failed Result instead of propagating.
     */
    suspend fun queryProductDetails(list: List<String>, type: String): Result<List<ProductDetails>> = runCatching {
        suspendCancellableCoroutine<List<ProductDetails>> { cont ->
            // The builders check each product: an id and a type must be set.
            val products = list.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(type)
                    .build()
            }
            val productParams = QueryProductDetailsParams.newBuilder().setProductList(products).build()

            // This does not connect; connect must have created the client first.
            val billingClientInstance = billingClient ?: error("Billing client is not connected")
            billingClientInstance.queryProductDetailsAsync(productParams) { result, details ->
                cont.resumeWithResponse(result, "Query product details") { details }
            }
        }
    }

    suspend fun queryPurchases(productType: String = BillingClient.ProductType.INAPP): Result<List<Purchase>> = runCatching {
        // Suspends until the library answers (it times out on its own), or until the caller is
        // cancelled.
        suspendCancellableCoroutine<List<Purchase>> { cont ->
            val billingClientInstance = billingClient ?: error("Billing client is not connected")
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            billingClientInstance.queryPurchasesAsync(params) { result, purchases ->
                cont.resumeWithResponse(result, "Query purchases") { purchases }
            }
        }
    }

    /**
     * The most recent purchase of each of the products, including ones no longer owned.
     */
    suspend fun queryPurchaseHistory(productIds: List<String>): Result<List<Purchase>> = runCatching {
        suspendCancellableCoroutine<List<Purchase>> { cont ->
            val billingClientInstance = billingClient ?: error("Billing client is not connected")
            val params = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            billingClientInstance.queryPurchaseHistoryAsync(params) { result, records ->
                cont.resumeWithResponse(result, "Query purchase history") {
                    records.orEmpty()
                        .filter { record -> record.products.any { it in productIds } }
                        .map { record -> Purchase(record.originalJson, record.signature) }
                }
            }
        }
    }

    /**
     * An existing client is reused and not rebuilt. A failure of the library's builder checks is
     * returned as a failed Result.
     */
    suspend fun connect(): Result<Unit> {
        var billingClientInstance = billingClient
        if (billingClientInstance == null) {
            billingClientInstance = runCatching {
                BillingClient.newBuilder(application)
                    // This manager is registered as the listener for purchase updates.
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build()
            }.getOrElse { return Result.failure(it) }
            // Stored before connecting, so later calls reuse this client even if the
            // connection attempt fails.
            billingClient = billingClientInstance
        }

        // A ready client is returned at once, without starting a second connection.
        if (billingClientInstance.isReady()) {
            return Result.success(Unit)
        }

        return runCatching {
            suspendCancellableCoroutine<Any?> { continuation ->
                billingClientInstance.startConnection(BillingConnectionListener(continuation))
            }
            // The value the connection listener resumes with is dropped; only success or failure
            // is kept.
            Unit
        }
    }

    suspend fun acknowledgePurchase(purchase: Purchase): Result<Unit> = runCatching {
        suspendCancellableCoroutine<Any?> { cont ->
            val token = purchase.purchaseToken
            requireNotNull(token) { "Purchase token must be set" }
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()

            val billingClientInstance = billingClient ?: error("Billing client is not connected")

            billingClientInstance.acknowledgePurchase(params) { result ->
                cont.resumeWithResponse(result, "Acknowledge purchase") { Unit }
            }
        }
        Unit
    }

    suspend fun consumePurchase(purchase: Purchase): Result<Unit> = runCatching {
        suspendCancellableCoroutine<Any?> { cont ->
            val token = purchase.purchaseToken
            requireNotNull(token) { "Purchase token must be set" }
            val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()

            val billingClientInstance = billingClient ?: error("Billing client is not connected")

            billingClientInstance.consumeAsync(params) { result, _ ->
                cont.resumeWithResponse(result, "Consume purchase") { Unit }
            }
        }
        Unit
    }

    /**
     * Starts the store's purchase screen for the product; a response code other than OK (0) is a
     * failed Result. The purchase itself arrives later through onPurchasesUpdated.
     */
    suspend fun launchPurchaseFlow(activity: Activity, product: ProductDetails): Result<Unit> = runCatching {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
            .build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()
        val client = billingClient ?: throw IllegalStateException("Billing client is not connected")
        val launchResult = withContext(Dispatchers.Main) { client.launchBillingFlow(activity, flowParams) }
        val responseCode = launchResult.responseCode
        check(responseCode == 0) { "Could not launch billing flow: $responseCode" }
    }

    /**
     * Queries the product by id, then starts its purchase screen (BillingContinuation kind 1).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun launchPurchaseFlowForId(activity: Activity, productId: String): Result<Unit> =
        withContext(Dispatchers.Main) {
            BillingContinuation(this@BillingManager2, productId, activity, 1.toByte()).invoke(this) as Result<Unit>
        }

    /**
     * Updates are dropped when no updateTarget is set. Response code 0 counts as success, and a
     * null list is treated as empty.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        val callback = updateTarget ?: return
        // Both casts throw if the target or scope has a different type.
        val selection = callback.target as DefaultSelection
        val scope = callback.scope as CoroutineScope
        val responseCode = result.responseCode
        if (responseCode == 0) {
            val purchases = Result.success(list ?: emptyList())

            purchases.onSuccess { updated ->
                scope.launch { selection.updatePurchases(updated) }
            }

            val thrown = purchases.exceptionOrNull()

            if (thrown != null) {
                AppLog.error("dj", "Unable to update purchases", thrown)
            }

            return
        }

        // Any non-zero code is only logged, and the selection keeps its previous purchases.
        val thrown = Result.failure<List<Any?>>(IllegalStateException("Purchases updated with response code: $responseCode")).exceptionOrNull()
        if (thrown != null) {
            AppLog.error("dj", "Unable to update purchases", thrown)
        }
    }

    private inline fun <T> CancellableContinuation<T>.resumeWithResponse(
        result: BillingResult,
        operation: String,
        value: () -> T
    ) {
        // A continuation that was cancelled or already resumed is left alone.
        if (!isActive) return
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            resume(value())
        } else {
            resumeWithException(BillingFailure(result.responseCode, operation, result.debugMessage))
        }
    }
}
