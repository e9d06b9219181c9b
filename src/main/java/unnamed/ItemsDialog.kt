package unnamed

import android.app.AlertDialog
import com.android.billingclient.api.ProductDetails
import com.jalbevio.bergnotes.R

/**
 * The support sheet: one row per product (its name and price); a tap hands the product to the
 * listener.
 */
class ItemsDialog {
    @JvmField
    var items: List<ProductDetails> = emptyList()

    @JvmField
    var listener: ShowSupportSheet? = null

    fun show(activity: BillingActivity) {
        val products = items
        val rows = products.map { product ->
            val price = product.oneTimePurchaseOfferDetails?.formattedPrice
            if (price != null) "${product.name} ($price)" else product.name
        }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(R.string.support_development_title)
            .setItems(rows) { _, which -> listener?.onItemSelected(products[which]) }
            .show()
    }
}
