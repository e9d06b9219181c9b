package unnamed;

/**
 * Event bus event: the pro upgrade was bought; the drawer drops its upgrade row.
 */
public final class ProPurchasedEvent {
}
