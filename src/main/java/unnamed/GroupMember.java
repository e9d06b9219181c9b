/*
 * Base for one listener's membership in an EventChannel, tracking whether it is active and keeping
 * the channel's count of active members. setActive adjusts that count and calls the channel's
 * onActive or onInactive hooks when the count crosses zero. If the member ends up active, it then
 * dispatches to it. The overridable defaults are active, attached to no owner, and a no-op detach.
 */
package unnamed;

public abstract class GroupMember {

    public boolean active;
    public final EventChannel group;
    /**
     * Starts at -1 and is not changed by this class.
     */
    public int listIndex;
    public final EventListener owner;

    public GroupMember(EventChannel eventChannel, EventListener eventListener) {
        this.group = eventChannel;
        this.listIndex = -1;
        this.owner = eventListener;
    }

    public void detach() {
    }

    public boolean isAttachedTo(ScopeOwner scopeOwner) {
        return false;
    }

    public boolean shouldBeActive() {
        return true;
    }

    /**
     * Calls that do not change the state return at once, so the count moves by exactly one per
     * real transition.
     */
    public final void setActive(boolean active) {
        if (active != this.active) {
            this.active = active;
            int delta = active ? 1 : -1;
            EventChannel eventChannel = this.group;
            int previousCount = eventChannel.activeCount;
            eventChannel.activeCount = delta + previousCount;
            // changingActiveState blocks reentry: a nested setActive from a hook only updates the
            // count, and this loop picks up the change. Example: the count goes 0 to 1 and
            // onActive runs; if that deactivates a member and the count drops to 0, the next pass
            // sees 1 to 0 and calls onInactive.
            if (!eventChannel.changingActiveState) {
                eventChannel.changingActiveState = true;
                try {
                    // Repeat until the count stops changing, since callbacks may change it again.
                    while (true) {
                        int currentCount = eventChannel.activeCount;
                        if (previousCount == currentCount) {
                            break;
                        }
                        boolean becameActive = false;
                        boolean becameInactive = previousCount > 0 && currentCount == 0;
                        if (previousCount == 0 && currentCount > 0) {
                            becameActive = true;
                        }
                        if (becameActive) {
                            eventChannel.onActive();
                        } else if (becameInactive) {
                            eventChannel.onInactive();
                        }
                        previousCount = currentCount;
                    }
                } finally {
                    // Clears the guard even when a hook throws, so later calls can run the loop
                    // again.
                    eventChannel.changingActiveState = false;
                }
            }
            // Rechecks active, because a hook may have changed it during the loop.
            if (this.active) {
                eventChannel.dispatch(this);
            }
        }
    }
}
