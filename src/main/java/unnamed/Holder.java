/*
 * Singleton whose currentValue returns whatever ValueSource.current reports at the moment of each
 * call.
 */
package unnamed;

public final class Holder {
    public static final Holder INSTANCE = new Holder();

    public final int currentValue() {
        return ValueSource.current();
    }
}
