package unnamed;

/**
 * Whether the application process has started (set in DNApplication.onCreate).
 */
public final class StartupState {
    public volatile boolean started;

    public void setStarted(boolean started) {
        this.started = started;
    }
}
