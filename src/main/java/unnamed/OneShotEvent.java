package unnamed;

/**
 * Wraps an event posted through LiveData so that it is handled once: the first reader sets handled
 * and takes content, later deliveries (for example after a rotation) find it handled.
 */
public final class OneShotEvent {
    public final Object content;
    public boolean handled;

    public OneShotEvent(Object content) {
        this.content = content;
    }
}
