package unnamed;

/**
 * Event bus event asking the billing activity to offer the pro upgrade sheet.
 */
public final class UpgradeEvent {
    public final LaunchSource launchSource;

    public UpgradeEvent(LaunchSource launchSource) {
        this.launchSource = launchSource;
    }
}
