package unnamed;

public final class VersionedObserver implements EventListener {
    public final EventChannel source;
    public final EventListener observer;
    /**
     * Starting at -1 makes the first onChanged forward, unless the source version is also -1.
     */
    public int lastVersion = -1;

    public VersionedObserver(EventChannel source, EventListener liveData) {
        this.source = source;
        this.observer = liveData;
    }

    // Forwards only the first value seen for each version of the source
    @Override
    public final void onChanged(Object value) {
        if (this.lastVersion != this.source.version) {
            this.lastVersion = this.source.version;
            this.observer.onChanged(value);
        }
    }
}
