package unnamed;

/**
 * What the pro upgrade sheet was opened for: the activity, the screen and the item that offered
 * it.
 */
public final class CapturedAction {
    public final BillingActivity activity;
    public final SessionSource source;
    public final LaunchSource launchSource;
    public final int flags;
    public final boolean expanded;

    public CapturedAction(BillingActivity activity, SessionSource source, LaunchSource launchSource, int flags, boolean expanded) {
        this.activity = activity;
        this.source = source;
        this.launchSource = launchSource;
        this.flags = flags;
        this.expanded = expanded;
    }
}
