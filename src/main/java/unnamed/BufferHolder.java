/*
 * Holds one AppStateHolder, created with kind 24 when the holder is built.
 */
package unnamed;

public final class BufferHolder {
    public final AppStateHolder buffer = new AppStateHolder((byte) 24);

    public BufferHolder() {
    }
}
