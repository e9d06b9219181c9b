/*
 * Restricts ValueHolder equality to other ValueKey instances, with the base class comparison
 * deciding beyond that, and takes the hash from value.
 */
package unnamed;

public final class ValueKey extends ValueHolder {

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ValueKey && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when value is null.
        return value.hashCode();
    }

}
