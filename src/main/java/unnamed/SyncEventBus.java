package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands each auto-sync event to the app's event bus as a sticky event, so a backup screen opened
 * later still receives the last one.
 */
public final class SyncEventBus {
    public final EventBus eventBus;

    public SyncEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public final void publish(SyncEvent event) {
        this.eventBus.postSticky(event);
    }
}
