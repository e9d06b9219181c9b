package unnamed;

/**
 * The wall clock, in milliseconds since the epoch.
 */
public final class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
