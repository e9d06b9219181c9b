/*
 * Value object holding a product id together with its success and error listeners. Equality
 * compares the id by value and each listener by identity.
 */
package unnamed;

public final class PendingPurchase {

    public final java.lang.String productId;
    public final PurchaseSuccessListener context;
    public final PurchaseErrorListener action;

    public PendingPurchase(java.lang.String productId, PurchaseSuccessListener context, PurchaseErrorListener action) {
        this.productId = productId;
        this.context = context;
        this.action = action;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this != obj) {
            if (obj instanceof PendingPurchase) {
                PendingPurchase other = (PendingPurchase) obj;
                // Because listeners are compared with ==, two purchases of the same product with
                // different listener instances are unequal.
                return ObjectUtils.areEqual(productId, other.productId) && context == other.context && action == other.action;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The three hashes are combined as ((id*31)+success)*31+error, matching the fields that
        // equals compares.
        return (((productId.hashCode() * 31) + context.hashCode()) * 31) + action.hashCode();
    }

    @Override
    public java.lang.String toString() {
        return "PendingPurchase(productId=" + productId + ", context=" + context + ", action=" + action + ")";
    }
}
