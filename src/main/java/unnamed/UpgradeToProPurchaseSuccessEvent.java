package unnamed;

/**
 * Event bus event: the pro upgrade was bought and verified.
 */
public final class UpgradeToProPurchaseSuccessEvent {
}
