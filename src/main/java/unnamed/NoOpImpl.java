/*
 * Implements Component with an empty body and no state of its own.
 */
package unnamed;

public final class NoOpImpl implements Component {
    public NoOpImpl() {
    }
}
