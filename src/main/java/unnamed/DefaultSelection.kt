package unnamed

import com.android.billingclient.api.Purchase

/**
 * Takes the purchases of a purchase update.
 */
interface DefaultSelection {
    suspend fun updatePurchases(purchases: List<Purchase>)
}
