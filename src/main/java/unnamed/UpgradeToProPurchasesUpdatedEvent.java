package unnamed;

/**
 * Event bus event: the purchases were refreshed, so the pro status may have changed.
 */
public final class UpgradeToProPurchasesUpdatedEvent {
}
