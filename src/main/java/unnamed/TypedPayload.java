/*
 * Pairs a Transformer with a byte type tag; an int of 300 narrows to 44.
 */
package unnamed;

public final class TypedPayload {
    public final byte type;
    public final Transformer payload;

    public TypedPayload(int i, Transformer transformer) {
        this.type = (byte) i;
        this.payload = transformer;
    }
}
