package unnamed;

/**
 * Supplies an object on demand.
 */
public interface Provider {
    Object get();
}
