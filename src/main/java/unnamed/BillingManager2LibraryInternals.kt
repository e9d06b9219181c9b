/*
 * Wraps a billing client in suspend functions that each return a Result. Every request suspends on
 * suspendCancellableCoroutine and hands the continuation to a listener object, so the result comes
 * from that listener's callback, while anything thrown inside the block becomes a failure through
 * runCatching. connect builds the client lazily and stores it in billingClient. The query,
 * acknowledge and consume calls read that field and fail with "Billing client is not connected"
 * while it is null, so connect has to run first. Purchase changes arrive in onPurchasesUpdated,
 * which passes them to the selection held in updateTarget.
 */
package unnamed

// The billing client code of BillingManager2 as the first commit had it: the billing library's
// internals (product and params builders, BillingClient constructors, the timed purchases query)
// inlined by R8. BillingManager2.kt now does the same through the library's public API (billing
// 7.1.1), and nothing in the app calls this copy. Moved here unchanged; out of the build (see the
// README's list of files left out of the build and the pom's Kotlin source list).

import com.jalbevio.dnotes.DNApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BillingManager(val application: DNApplication) {

    /**
     * Null until connect builds a client, and reused by every later connect.
     */
    var billingClient: BillingClient? = null
    /**
     * Target of onPurchasesUpdated. While it is null, purchase updates are dropped.
     */
    var updateTarget: DispatchCallback? = null

    /**
     * Builds one Product per id, validates the list and queries the details asynchronously. The
     * coroutine resumes from the InAppMessageController callback.
     */
    suspend fun queryProductDetails(list: List<String>, type: String): Result<List<Any?>> = runCatching {
        suspendCancellableCoroutine<List<Any?>> { cont ->

            val products = mutableListOf<Product?>()
            for (id in list) {
                val builder = ProductBuilder()
                builder.productId = id
                builder.productType = type
                // A Product is built only when the type is not "first_party" and both id and type
                // are set. Otherwise Preconditions.fail is called and null is added, so the list
                // keeps one entry per id: ids ["a", "b"] with type "first_party" give [null,
                // null].
                val product = if (builder.productType != "first_party") {
                    if (builder.productId != null) {
                        if (builder.productType != null) {
                            Product(builder)
                        } else {
                            Preconditions.fail("Product type must be provided.")
                            null
                        }
                    } else {
                        Preconditions.fail("Product id must be provided.")
                        null
                    }
                } else {
                    Preconditions.fail("Serialized doc id must be provided for first party products.")
                    null
                }
                products.add(product)
            }

            val params = ParamsBuilder(5.toByte())
            params.validateProducts(products)

            // A null productList throws IllegalArgumentException, which runCatching returns as a
            // failure.
            requireNotNull(params.productList) { "Product list must be set to a non empty list." }
            val productParams = ProductDetailsQuery(params)

            val billingClientInstance = billingClient ?: error("Billing client is not connected")
            billingClientInstance.queryProductDetailsAsync(productParams, InAppMessageController(cont))
        }
    }

    /**
     * Queries the purchases of one product type through submitWithTimeout. The false flag is
     * passed to PurchasesResponseListener as given.
     */
    suspend fun queryPurchases(productType: String): Result<List<Any?>> = runCatching {
        suspendCancellableCoroutine<List<Any?>> { cont ->
            requireNotNull(productType) { "Product type must be set" }

            val billingClientInstance = billingClient ?: error("Billing client is not connected")

            val callback = PurchasesResponseListener(this@BillingManager, cont, false)

            // Reports a timeout result straight away when the query could not be scheduled
            if (BillingClient.submitWithTimeout(
                    QueryPurchasesCallable(billingClientInstance, callback, productType),
                    30000L,
                    TimeoutAction(billingClientInstance, callback, 14.toByte()),
                    billingClientInstance.callbackHandler(),
                    billingClientInstance.backgroundExecutor()
                ) == null
            ) {
                // The callback gets the service-timeout result with empty purchases at once, and
                // the result is logged with codes 25 and 9.
                val billingResult = billingClientInstance.serviceTimeoutResult()
                billingClientInstance.logResult(25, 9, billingResult)
                callback.onResult(billingResult, PurchaseEmptyValues.EMPTY)
            }
        }
    }

    /**
     * Returns null, not a failed Result, when the builder lacks a listener or pending-purchase
     * support. In that case billingClient stays null.
     */
    suspend fun connect(): Result<Unit>? {
        var billingClientInstance = billingClient
        if (billingClientInstance == null) {
            val builder = BillingClientBuilder(application)
            builder.listener = this

            val onPurchasesUpdated = PurchasesUpdateAction(9.toByte())
            builder.pendingPurchases = onPurchasesUpdated

            if (builder.listener != null) {
                if (builder.pendingPurchases != null) {
                    val listener = builder.listener as BillingManager?
                    val pendingPurchases = builder.pendingPurchases as PurchasesUpdateAction
                    if (listener != null) {
                        // useAlternativeClient picks between the two client classes. Both get the
                        // pending-purchases action, the application and the builder.
                        billingClientInstance = if (builder.useAlternativeClient()) BillingClientWithListener(pendingPurchases, application, listener, builder) else BillingClient(pendingPurchases, application, listener, builder)
                    } else {
                        billingClientInstance = if (builder.useAlternativeClient()) BillingClientWithListener(pendingPurchases, application, builder) else BillingClient(pendingPurchases, application, builder)
                    }
                    billingClient = billingClientInstance
                } else {
                    Preconditions.fail("Pending purchases for one-time products must be supported.")
                    return null
                }
            } else {
                Preconditions.fail("Please provide a valid listener for purchases updates.")
                return null
            }
        }

        // A ready client is not reconnected.
        if (billingClientInstance.isReady()) {
            return Result.success(Unit)
        }

        // Suspends until ConnectionStateListener resumes the continuation. Whatever value it
        // resumes with is discarded and Unit is returned.
        return runCatching {
            suspendCancellableCoroutine<Any?> { continuation ->
                billingClientInstance.startConnection(ConnectionStateListener(continuation))
            }
            Unit
        }
    }

    /**
     * Reads the token from "token", falling back to "purchaseToken", and acknowledges it. The
     * coroutine resumes from AcknowledgementDispatcher.
     */
    suspend fun acknowledgePurchase(purchase: PurchaseRequest): Result<Unit> = runCatching {
        suspendCancellableCoroutine<Any?> { cont ->
            val token = purchase.parsedJson.optString("token", purchase.parsedJson.optString("purchaseToken"))
            requireNotNull(token) { "Purchase token must be set" }
            val params = AcknowledgeParams().apply { purchaseToken = token }

            val billingClientInstance = billingClient ?: error("Billing client is not connected")

            val listener = AcknowledgementDispatcher(cont, purchase, 2.toByte())
            billingClientInstance.acknowledgePurchase(params, listener)
        }
        Unit
    }

    /**
     * Consumes the purchase with the same token lookup. The token goes into the params' sku, and
     * ConsumeResponseDispatcher resumes the coroutine.
     */
    suspend fun consumePurchase(purchase: PurchaseRequest): Result<Unit> = runCatching {
        suspendCancellableCoroutine<Any?> { cont ->
            val token = purchase.parsedJson.optString("token", purchase.parsedJson.optString("purchaseToken"))
            requireNotNull(token) { "Purchase token must be set" }
            val params = ConsumeParams().apply { sku = token }

            val billingClientInstance = billingClient ?: error("Billing client is not connected")

            val listener = ConsumeResponseDispatcher(cont, purchase, 3.toByte())
            billingClientInstance.consumeAsync(params, listener)
        }
        Unit
    }

    /**
     * Response code 0 launches selection.updatePurchases in the callback's scope, with the list or
     * an empty list when the list is null. Any other code is logged under "dj" as an
     * IllegalStateException naming the code, and nothing is updated.
     */
    fun onPurchasesUpdated(result: BillingResult, list: List<Any?>?) {
        val callback = updateTarget ?: return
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

        val thrown = Result.failure<List<Any?>>(IllegalStateException("Purchases updated with response code: $responseCode")).exceptionOrNull()
        if (thrown != null) {
            AppLog.error("dj", "Unable to update purchases", thrown)
        }
    }

}
