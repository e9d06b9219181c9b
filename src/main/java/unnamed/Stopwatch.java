package unnamed;

/**
 * Marker the maintenance and the auto-sync worker create before they time their work.
 */
public final class Stopwatch {
    public final byte kind;

    public Stopwatch(byte kind) {
        this.kind = kind;
    }
}
