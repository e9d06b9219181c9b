/*
 * Starts support purchases through the billing manager. supportDevelopmentFlow waits for the
 * support product query on the activity's billing scope. Only when that query returns products
 * does it register both callbacks under support_development and show the products in an
 * ItemsDialog with a ShowSupportSheet listener. consumeFlow launches the store purchase for one
 * chosen product and keeps a PendingPurchase with its id and callbacks for the later result.
 */
package unnamed

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.async

// Moved unchanged from NoteEditorCoroutine.kt (R8 had merged these billing flows into it).

suspend fun BillingActivity.consumeFlow(product: ProductDetails, onPurchased: PurchaseSuccessListener, onFailed: PurchaseErrorListener) {
    billingManager.launchPurchaseFlow(this, product).also { result ->
        result.exceptionOrNull()?.let { t ->
            AppLog.error("bi", "Could not initiate consume flow", t)
            showErrorToast()
        }
        if (result.isSuccess) {
            pendingPurchase = PendingPurchase(product.productId, onPurchased, onFailed)
        }
    }
}

suspend fun supportDevelopmentFlow(activity: BillingActivity, onPurchased: PurchaseSuccessListener, onFailed: PurchaseErrorListener) {
    // A failed query and an empty product list both end here, with no dialog and no callbacks
    // registered.
    activity.billingScope.async { activity.querySupportProducts() }.await().getOrNull()
        ?.takeIf { it.isNotEmpty() }?.let { products ->
            activity.purchaseCallbacks.register("support_development", onPurchased, onFailed)
            val listener = ShowSupportSheet(activity, onPurchased, onFailed)
            val dialog = ItemsDialog()
            dialog.items = products
            dialog.listener = listener
            try {
                dialog.show(activity)
            } catch (t: Throwable) {
                AppLog.error("bi", "Could not display support development sheet dialog", t)
            }
        }
}
