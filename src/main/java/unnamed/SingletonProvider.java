/*
 * Shared provider whose get returns the lazy holder's instance field, cast to Holder.
 */
package unnamed;

public final class SingletonProvider implements iu1 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final lu1 lazy = new lu1(new Holder());

    @Override // unnamed.iu1
    public final Object get() {
        return (Holder) this.lazy.instance;
    }
}
