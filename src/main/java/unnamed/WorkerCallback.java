package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's channel for UI events (a note selected, a shortcut pinned, a category changed): posts
 * them on the app's event bus for whoever subscribes.
 */
public final class WorkerCallback {
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
