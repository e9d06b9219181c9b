/*
 * Holds an optional sku and returns it from a suspend call.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SkuLookup {
    @JvmField
    var sku: String? = null

    suspend fun skuDetailListOf(): String {
        val result = withContext(Dispatchers.Default) { sku }
        // Throws NullPointerException when sku is null.
        return result!!
    }
}
