package unnamed

/**
 * The products of one purchase that passed the signature check and is acknowledged.
 */
class PurchaseUpdate(@JvmField val products: List<String>)
