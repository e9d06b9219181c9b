/*
 * Tracks one run of an AnimationGroup and reports its start and end to the group's listener.
 * onDestroy fires animationStarted at most once per run, and onStart counts finished animations.
 * When the count reaches the group's size, it notifies the listener, then resets the count, the
 * started flag and the group's running flag.
 */
package unnamed;

public final class CompletionCallback extends CompatUtils {
    public final AnimationGroup host;
    public int finishedCount;
    public boolean started;

    public CompletionCallback(AnimationGroup host) {
        this.host = host;
        this.started = false;
        this.finishedCount = 0;
    }

    // Notifies the group's listener once every animation of the group has reported back.
    @Override // unnamed.CompatUtils
    public final void onStart() {
        int i = this.finishedCount + 1;
        this.finishedCount = i;
        AnimationGroup group = this.host;
        // Example: with three animations the third call fires animationsEnded. The count must then
        // be reset, or a later run of the group would never match the size again.
        if (i == group.animations.size()) {
            AnimationGroupListener listener = group.listener;
            if (listener != null) {
                listener.animationsEnded();
            }
            this.finishedCount = 0;
            this.started = false;
            group.running = false;
        }
    }

    @Override // unnamed.CompatUtils
    public final void onDestroy() {
        // The started flag makes only the first call of a run reach animationStarted; onStart
        // clears it once the group ends.
        if (this.started) {
            return;
        }
        this.started = true;
        AnimationGroupListener listener = this.host.listener;
        if (listener != null) {
            listener.animationStarted();
        }
    }
}
