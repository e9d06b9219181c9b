package unnamed;

/**
 * Told when the purchase of productId went through and passed the signature check.
 */
public interface PurchaseSuccessListener {
    void onPurchased(String productId);
}
