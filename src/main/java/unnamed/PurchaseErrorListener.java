package unnamed;

/**
 * Told when a started purchase of productId did not go through (cancelled, failed, unverified).
 */
public interface PurchaseErrorListener {
    void onFailed(String productId);
}
