package unnamed;

/**
 * Creates the value of a SynchronizedLazy on its first read.
 */
public interface ValueFactory {
    Object create();
}
