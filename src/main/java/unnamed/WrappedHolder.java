/*
 * A HolderBase subclass that only passes its HolderOwner to the base constructor.
 */
package unnamed;

public final class WrappedHolder extends HolderBase {
    public WrappedHolder(HolderOwner owner) {
        super(owner);
    }
}
